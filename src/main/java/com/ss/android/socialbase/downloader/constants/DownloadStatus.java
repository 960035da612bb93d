package com.ss.android.socialbase.downloader.constants;

/**
 * Task statuses as the engine stores and reports them: 1 prepare, 2 start (6 for a first start,
 * stored as 2), 3 connected, 4 downloading, 5 retry, 7 waiting for a delayed retry, 8 waiting for
 * an asynchronous handler, 11 queued; -1 failed, -2 paused, -3 done (-6 for done from an existing
 * file, stored as -3), -4 cancelled, -7 failed before start.
 */
public class DownloadStatus {

    public static boolean isDownloading(int status) {
        return (status >= 1 && status <= 6) || status == 11;
    }

    public static boolean isDownloadOver(int status) {
        return status == -3 || status == -1 || status == -4 || status == -7;
    }

    /** Statuses that end a stretch of downloading, so the time spent is recorded. */
    public static boolean isRealTimeUploadStatus(int status) {
        return status < 0 || status == 7;
    }

    /** Statuses that also close the total download time. */
    public static boolean isTimeUploadStatus(int status) {
        return status == -3 || status == -1 || status == -2 || status == -6;
    }

    /** Statuses that the monitor reports. */
    public static boolean isMonitorStatus(int status) {
        return status == 2 || status == 6 || status == -1 || status == -2 || status == -3 || status == -4;
    }
}
