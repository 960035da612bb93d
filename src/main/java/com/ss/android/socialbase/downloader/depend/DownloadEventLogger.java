package com.ss.android.socialbase.downloader.depend;

/**
 * Told of download events by log id and download id.
 */
public interface DownloadEventLogger {
    void onEvent(int logId, int downloadId);
}
