package com.ss.android.socialbase.downloader.depend;

/**
 * A handler the host gives the engine for download notifications.
 */
public interface DownloadNotificationHandler {
}
