/*
 * Runs a delayed open check for a download model and reports the result. requestAction asks
 * CheckTimer for a check after getTimeout's delay, and the callback passes the outcome to
 * handleAction. handleAction branches on the openSource code and reports through recordResult,
 * which sends a quick app event and, on success, notifies the redirect listener. Some failure
 * branches also resume or finish the handler, or post a runnable kept in pendingTasks under the
 * model id. getInstance returns one shared instance built with double-checked locking.
 */
package com.ss.android.downloadlib.addownload;

import com.common.decrypt_string;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadlib.DownloadTaskManager;
import com.ss.android.downloadlib.db.DownloadEventReporter;
import com.ss.android.downloadlib.open.CheckTimer;
import com.ss.android.downloadlib.open.OpenCallback;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONObject;

import java.util.concurrent.ConcurrentHashMap;

public class DownloadEventManager {

    private static String TAG = "z";
    /**
     * Keyed by model id. The source 7 branch of handleAction takes an entry out with remove, so
     * each stored task is used at most once.
     */
    private ConcurrentHashMap<Long, Runnable> pendingTasks = null;
    /**
     * A null info counts as initial; otherwise only statuses 0 and -4 do.
     */
    public static boolean isInitialState(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return true;
        }
        return downloadInfo.getStatus() == 0 || downloadInfo.getStatus() == -4;
    }
    private static volatile DownloadEventManager instance = null;
    /**
     * Double-checked locking: instance is volatile, so a thread that skips the lock still sees a
     * fully built object.
     */
    public static DownloadEventManager getInstance() {
        if (instance == null) {
            synchronized (DownloadEventManager.class) {
                if (instance == null) {
                    instance = new DownloadEventManager();
                }
            }
        }
        return instance;
    }
    public DownloadEventManager() {
        pendingTasks = new ConcurrentHashMap<>();
    }

    /**
     * downloadModel must not be null: instanceof gives false for null, and getId then throws. Only
     * open sources 4, 5 and 7 do anything; any other value returns without reporting.
     */
    public void handleAction(AdDownloadHandler downloadHandler, boolean isSuccess, int openSource, DownloadModel downloadModel) {
        if (downloadModel instanceof AdDownloadModel) {
            ((AdDownloadModel) downloadModel).setFunnelType(3);
        }

        long id = downloadModel.getId();

        switch (openSource) {
            case 4:
                if (!isSuccess) {
                    recordResult(id, false, 2);
                    downloadHandler.resumeDownload(false);
                } else {
                    recordResult(id, true, 2);
                }
                return;

            case 5:
                if (!isSuccess) {
                    recordResult(id, false, 1);
                    downloadHandler.finishAction(false);
                } else {
                    recordResult(id, true, 1);
                }
                return;

            case 7:
                // The entry is removed whether or not the check succeeded. A success therefore
                // discards the task, and only a failure posts it to the main handler.
                Runnable task = pendingTasks.remove(id);

                if (isSuccess) {
                    DownloadEventReporter.getInstance().sendClickEvent(id, 1);
                    recordResult(id, true, 1);
                } else {
                    if (task != null) {
                        DownloadTaskManager.getInstance().getMainHandler().post(task);
                    }
                    recordResult(id, false, 1);
                }
                return;

            default:
                return;
        }
    }


    /**
     * eventType is 2 for source 4 and 1 for sources 5 and 7.
     */
    private void recordResult(long id, boolean isSuccess, int eventType) {
        DownloadEventReporter.getInstance().sendQuickAppEvent(id, isSuccess, eventType);

        if (isSuccess) {
            DownloadGlobals.getRedirectListener().onRedirect(null, null, null, null, null, 3);
        }
    }

    /**
     * handleAction runs later through onResult, after the delay from getTimeout, with the success
     * flag that CheckTimer reports.
     */
    public void requestAction(final AdDownloadHandler downloadHandler, final int openSource, final DownloadModel downloadModel){

        CheckTimer.getInstance().checkAfterDelay(new OpenCallback() {
            @Override
            public void onResult(boolean isSuccess) {
                DownloadEventManager.this.handleAction(downloadHandler, isSuccess, openSource, downloadModel);
            }
        }, getTimeout());
    }

    public long getTimeout() {
        JSONObject settings = DownloadGlobals.getExtraJson();

        // Falls back to 1200 when the key is absent. getExtraJson must not return null, or optLong
        // throws.
        return settings.optLong(decrypt_string.decrypt(new int[]{1013, 132, 128, 156, 150, 158, 170, 148, 133, 133, 170, 150, 157, 144, 150, 158, 170, 156, 155, 129, 144, 135, 155, 148, 153}), 1200L);
    }

}
