package com.ss.android.socialbase.downloader.depend;

/**
 * Told when the engine's monitored stage starts and ends.
 */
public interface DownloadMonitorListener {
    void onStart();

    void onEnd();
}
