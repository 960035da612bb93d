package com.ss.android.socialbase.downloader.depend;

/**
 * Told when the downloader's records are loaded, so stored downloads can be checked, and when it
 * is idle.
 */
public interface DownloadStatusListener {
    void scheduleDownloadCheck();

    void onIdle();
}
