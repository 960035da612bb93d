/*
 * Handles a finished download in two stages: it may first start an install of the file on the
 * calling thread, and it then reports the result on the CPU executor to the app-level action
 * listener and to the per-download notification listener. The install is tried in two cases. In
 * the first, the download was not auto-resumed (or resumed downloads may show notifications), the
 * extra JSON flag check fails, and the MIME type equals a fixed string. In the second, a
 * per-download int setting equals 1. The install result reaches the background task only to choose
 * which package name is reported.
 */
package com.ss.android.socialbase.appdownloader.environment;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.appdownloader.AppInstallHelper;
import com.ss.android.socialbase.appdownloader.depend.DownloadActionListener;
import com.ss.android.socialbase.downloader.depend.INotificationEventListener;
import com.ss.android.socialbase.downloader.downloader.DownloadEnvironment;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSettings;

import java.io.File;

public class DownloadInstallNotifier {

    /**
     * Public entry point with no logic of its own; all work happens in processCompletedDownload.
     */
    public static void onDownloadCompleted(DownloadInfo info) {
        processCompletedDownload(info);
    }

    private static void processCompletedDownload(final DownloadInfo info) {
        final Context context = DownloadEnvironment.getContext();
        // 2 is kept when no install is tried; only a result of 1 later changes which package name
        // is reported.
        int installResult = 2;

        if (((!info.isAutoResumed() || info.isShowNotificationForNetworkResumed())
                && !AppInstallHelper.isJsonFlagAllowed(info.getExtra())
                && !TextUtils.isEmpty(info.getMimeType()) && info.getMimeType().equals(decrypt_string.decrypt(new int[]{32426, 203, 218, 218, 198, 195, 201, 203, 222, 195, 197, 196, 133, 220, 196, 206, 132, 203, 196, 206, 216, 197, 195, 206, 132, 218, 203, 201, 193, 203, 205, 207, 135, 203, 216, 201, 194, 195, 220, 207})))
                || DownloadSettings.getSettingsById(info.getId()).getIntOrDefault(decrypt_string.decrypt(new int[]{27257, 24, 12, 13, 22, 38, 16, 23, 10, 13, 24, 21, 21, 38, 14, 17, 28, 23, 38, 11, 28, 10, 12, 20, 28}), 0) == 1) {
            installResult = AppInstallHelper.installDownload(context, info.getId(), false);
        }

        // An effectively final copy is needed because the anonymous Runnable captures it.
        final int finalInstallResult = installResult;

        DownloadEnvironment.getCPUExecutor().execute(new Runnable() {

            @Override
            public void run() {
                DownloadActionListener downloadActionListener = AppDownloadManager.getInstance().getDownloadActionListener();
                INotificationEventListener downloadNotificationEventListener = Downloader.getInstance(context)
                        .getDownloadNotificationEventListener(info.getId());
                // When neither listener is registered there is nothing to report, so the file is
                // not even parsed.
                if (downloadActionListener != null || downloadNotificationEventListener != null) {
                    File file = new File(info.getSavePath(), info.getName());
                    if (file.exists()) {
                        try {
                            PackageInfo packageInfo = AppInstallHelper.resolvePackageInfo(info, file);
                            // If the package info cannot be resolved, the task ends silently and
                            // neither listener is told.
                            if (packageInfo == null) {
                                return;
                            }
                            // Example: with installResult 2 and a non-empty info.getPackageName(),
                            // that stored name is reported. With installResult 1, or an empty
                            // stored name, the name parsed from the file is used.
                            String packageName = finalInstallResult != 1 && !TextUtils.isEmpty(info.getPackageName())
                                    ? info.getPackageName() : packageInfo.packageName;
                            if (downloadActionListener != null) {
                                downloadActionListener.onDownloadEvent(info.getId(), 1, packageName, -3, info.getDownloadTime());
                            }
                            // The action listener has already been notified at this point, so a
                            // missing notification listener only skips the second event.
                            if (downloadNotificationEventListener == null) {
                                return;
                            }
                            downloadNotificationEventListener.onNotificationEvent(1, info, packageName, decrypt_string.decrypt(new int[]{50090}));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }
}
