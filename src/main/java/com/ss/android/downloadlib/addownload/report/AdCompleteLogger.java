package com.ss.android.downloadlib.addownload.report;

import com.ss.android.downloadlib.jump.AdLogger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * Logs a finished ad download: which download, for which ad, and the APK's package.
 */
public class AdCompleteLogger {
    private static final String TAG = AdCompleteLogger.class.getSimpleName();

    public static void logComplete(DownloadInfo downloadInfo, long modelId, String logExtra, String packageName) {
        AdLogger.log(TAG, "complete id=" + (downloadInfo == null ? 0 : downloadInfo.getId()) + " model=" + modelId
                + " package=" + packageName + " extra=" + logExtra);
    }
}
