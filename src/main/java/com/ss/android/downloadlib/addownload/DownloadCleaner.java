/*
 * Removes a download's file and its stored record, then, on the main thread, shows a message and
 * puts the matching ad download task back to idle. All of this runs only when a switch in the
 * global extra JSON equals 1. Callers share one lazily built instance and its main-looper Handler.
 */
package com.ss.android.downloadlib.addownload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.common.decrypt_string;
import com.ss.android.downloadlib.DownloadTaskManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;

public class DownloadCleaner {

    private static volatile DownloadCleaner instance;

    private Handler handler = null;

    public static DownloadCleaner getInstance() {

        // Double-checked locking. The volatile field makes the instance built inside the lock
        // visible to threads that skip the lock.
        if (instance == null) {

            synchronized (DownloadCleaner.class) {

                if (instance == null) {
                    instance = new DownloadCleaner();
                }
            }
        }
        return instance;
    }

    public void clearDownload(final Context context, final DownloadInfo downloadInfo) {

        // When cleaning is switched off, the method returns before touching either the file or the
        // stored record.
        if (!isDeleteEnabled()) {

            return;
        }
        if (downloadInfo == null) {

            return;
        }

        try {

            // The file is located as savePath joined with name. An exception while checking or
            // deleting it is only printed, and clearing the record below still runs.
            File file = new File(downloadInfo.getSavePath(), downloadInfo.getName());
            if (file.isFile() && file.exists()) {

                file.delete();
            }

        } catch (Exception e) {

            e.printStackTrace();
        }

        if (handler == null) {

            handler = new Handler(Looper.getMainLooper());
        }

        // The URL is held in a final local so the posted Runnable can look up the ad task by it
        // later on the main thread.
        final String downloadUrl = downloadInfo.getUrl();
        Downloader.getInstance(context).clearDownloadData(downloadInfo.getId());
        // Showing the message and changing the task's state both run on the main looper. If no
        // task is registered for the URL, the idle reset is skipped.
        handler.post(new Runnable() {
            @Override
            public void run() {

                DownloadGlobals.getMessagePresenter().showMessage(3, DownloadGlobals.getContext(), null,
                        decrypt_string.decrypt(new int[]{58853, 109550, 92824, 113876, 92352, 72425, 93714, 95272,
                        93744, 72420}), null, 0);
                AdDownloadHandler downloadTask = DownloadTaskManager.getInstance().getDownloadTask(downloadUrl);

                if (downloadTask != null) {

                    downloadTask.notifyIdle();
                }
            }
        });
    }

    /**
     * Returns true only for the exact value 1. An absent key, or no extra config at all, reads as
     * 0, so cleaning is off by default.
     */
    public boolean isDeleteEnabled() {

        return DownloadGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{20004, 66, 75, 86, 70, 77, 64,
                123, 77, 74, 82, 69, 72, 77, 64, 80, 65, 123, 64, 75, 83, 74, 72, 75, 69, 64, 123, 66, 77, 72, 65,
                123, 77, 74, 87, 80, 69, 72, 72}), 0) == 1;
    }
}
