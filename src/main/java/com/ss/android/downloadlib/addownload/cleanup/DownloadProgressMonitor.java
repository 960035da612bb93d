/*
 * Handles the downloader's insufficient-space callback for a single download id. When a settings
 * flag allows it and enough time has passed since the last check, it stamps the check time, runs
 * cleanup, and measures free space again. If space is still short, it waits for a capped,
 * configured delay and measures once more. It then logs and reports the before and after figures.
 * The last-check time lives in the DownloadStateManager singleton, so the interval gate is shared
 * by every monitor instance. setDownloadId should be called before cleanUpSpace, because both the
 * settings and the reported record are looked up by that id.
 */
package com.ss.android.downloadlib.addownload.cleanup;

import com.common.decrypt_string;
import com.ss.android.download.api.config.DownloadLifecycleCallback;
import com.ss.android.downloadlib.AppDownloadManager;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.jump.AdLogger;
import com.ss.android.downloadlib.jump.DownloadUtils;
import com.ss.android.socialbase.downloader.depend.DownloadStatusCallback;
import com.ss.android.socialbase.downloader.depend.InsufficientSpaceHandler;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSettings;

/**
 * 监听下载状态进度
 * 判断当前空间是不是足够下载
 * 三步：1、检查当前空间 2、清理缓存和无用文件 3、再次判断剩余空间是否足够下载
 */
public class DownloadProgressMonitor implements InsufficientSpaceHandler {

    /**
     * Id used both for DownloadSettings and for the downloader record in reportProgress; it stays
     * 0 until setDownloadId is called.
     */
    private int downloadId;

    public void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }

    /**
     * Returns false at once when the gate is closed; otherwise the result depends only on the last
     * space measurement, and curBytes is not used. Example: totalBytes 100 MB, 60 MB free before
     * cleanup and 90 MB after, so the wait runs; if 120 MB is then free, the callback fires and
     * true is returned.
     */
    @Override
    public boolean cleanUpSpace(long curBytes, long totalBytes, DownloadStatusCallback callback) {
        DownloadSettings downloadSettings = DownloadSettings.getSettingsById(downloadId);

        if (!isIntervalElapsed(downloadSettings)) {
            return false;
        }

        long startTime = System.currentTimeMillis();
        // The check time is stamped before cleanup, so any call within the interval is refused
        // whether or not this pass frees enough.
        DownloadStateManager.getInstance().refreshCheckTime();
        // Free space before cleanup, kept only to compute the amount freed for the log and the
        // report.
        long curInvalidate = DownloadUtils.getAvailableSpace(0L);
        cleanupOldFiles();
        long cobCount = DownloadUtils.getAvailableSpace(0L);
        // The measured duration covers cleanup and the second measurement, not the optional wait
        // below.
        long totalCostTime = System.currentTimeMillis() - startTime;
        long userWaitTime = 0;
        // The wait runs only when cleanup alone did not free totalBytes. Space is measured again
        // only if a wait actually happened, so any space freed during the delay is counted.
        if (cobCount < totalBytes) {
            userWaitTime = sleepForDelay(downloadSettings);
            if (userWaitTime > 0) {
                cobCount = DownloadUtils.getAvailableSpace(0L);
            }
        }

        // The log line carries the required bytes, the available bytes after cleanup, and how much
        // cleanup freed compared with the first measurement.
        String msg = decrypt_string.decrypt(new int[]{25288, 171, 164, 173, 169, 166, 157, 184, 140, 161, 187, 163, 228, 232, 170, 177, 188, 173, 154, 173, 185, 189, 161, 186, 173, 172, 232, 245, 232}) + totalBytes + decrypt_string.decrypt(new int[]{4798, 146, 158, 220, 199, 202, 219, 255, 200, 223, 215, 210, 223, 220, 210, 219, 255, 216, 202, 219, 204, 158, 131, 158}) + cobCount + decrypt_string.decrypt(new int[]{14211, 175, 163, 224, 239, 230, 226, 237, 230, 231, 163, 190, 163}) + (cobCount - curInvalidate);
        AdLogger.log(decrypt_string.decrypt(new int[]{39218, 115, 66, 66, 118, 93, 69, 92, 94, 93, 83, 86, 118, 91, 65, 89, 97, 66, 83, 81, 87, 122, 83, 92, 86, 94, 87, 64}), msg, null);

        reportProgress(curInvalidate, cobCount, totalBytes, totalCostTime, userWaitTime);

        // An exact match counts as enough here: with cobCount equal to totalBytes the method goes
        // on to notify and return true.
        if (cobCount < totalBytes) {
            return false;
        }
        if (callback != null) {
            callback.onSpaceAvailable();
        }
        return true;
    }

    /**
     * Passes only when the integer setting read first equals 1 and at least the configured
     * interval has elapsed since the last stamp. The interval defaults to 600000 ms (ten minutes).
     * While lastCheckTime is still 0, the first call passes whenever the flag is 1.
     */
    private boolean isIntervalElapsed(DownloadSettings settings) {
        int alg = settings.getIntOrDefault(decrypt_string.decrypt(new int[]{41218, 97, 110, 103, 99, 112, 93, 113, 114, 99, 97, 103, 93, 119, 113, 103, 93, 102, 107, 113, 105, 93, 106, 99, 108, 102, 110, 103, 112}), 0);
        if (alg != 1) {
            return false;
        }
        long minInterval = settings.getLongOrDefault(decrypt_string.decrypt(new int[]{7991, 84, 91, 82, 86, 69, 104, 68, 71, 86, 84, 82, 104, 90, 94, 89, 104, 67, 94, 90, 82, 104, 94, 89, 67, 82, 69, 65, 86, 91}), 600000L);
        return System.currentTimeMillis() - DownloadStateManager.getInstance().getLastCheckTime() >= minInterval;
    }

    /**
     * Notifies the global lifecycle callback if one is registered, then removes expired unfinished
     * downloads and expired or referenced completed files.
     */
    private void cleanupOldFiles() {
        DownloadLifecycleCallback callback = DownloadGlobals.getLifecycleCallback();
        if (callback != null) {
            callback.onCleanSpace();
        }
        FileCleaner.deleteExpiredDownloads();
        FileCleaner.deleteExpiredSuccessfulFiles();
    }

    /**
     * Reads the wait in milliseconds; a value of zero or less means no wait and returns 0. Values
     * above 5000 are capped, so 8000 becomes 5000. The returned length is the requested sleep,
     * even if an interrupt ends the sleep early.
     */
    private long sleepForDelay(DownloadSettings settings) {
        long waitTime = settings.getLongOrDefault(decrypt_string.decrypt(new int[]{52891, 248, 247, 254, 250, 233, 196, 232, 235, 250, 248, 254, 196, 232, 247, 254, 254, 235, 196, 239, 242, 246, 254}), 0L);
        if (waitTime <= 0) {
            return 0;
        }
        if (waitTime > 5000) {
            waitTime = 5000;
        }
        String message = decrypt_string.decrypt(new int[]{8058, 13, 27, 19, 14, 19, 20, 29, 90, 28, 21, 8, 90, 9, 10, 27, 25, 31, 90, 25, 22, 31, 27, 8, 86, 90, 9, 22, 31, 31, 10, 46, 19, 23, 31, 90, 71, 90}) + waitTime;
        String tag = decrypt_string.decrypt(new int[]{32343, 22, 39, 39, 19, 56, 32, 57, 59, 56, 54, 51, 19, 62, 36, 60, 4, 39, 54, 52, 50, 31, 54, 57, 51, 59, 50, 37});
        AdLogger.log(tag, message, null);
        try {
            Thread.sleep(waitTime);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        AdLogger.log(tag, decrypt_string.decrypt(new int[]{12982, 193, 215, 223, 194, 223, 216, 209, 150, 211, 216, 210, 151}), null);
        return waitTime;
    }

    /**
     * Does nothing when the downloader has no record for downloadId. isEnough uses a strict
     * comparison, so endAvailable equal to requiredBytes is reported as false.
     */
    private void reportProgress(long startAvailable, long endAvailable, long requiredBytes, long processDuration, long waitTime) {
        DownloadInfo downloadInfo = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(this.downloadId);
        if (downloadInfo == null) {
            return;
        }
        boolean isEnough = endAvailable > requiredBytes;
        try {
            // A failure while reporting is caught and printed, so it cannot change the value that
            // cleanUpSpace returns.
            AppDownloadManager.getInstance().reportDownloadStats(downloadInfo, startAvailable, endAvailable, requiredBytes, processDuration, waitTime, isEnough);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
