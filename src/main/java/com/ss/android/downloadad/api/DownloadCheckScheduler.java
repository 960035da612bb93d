package com.ss.android.downloadad.api;

/**
 * Schedules the check of finished ad downloads whose apps are not installed yet.
 */
public interface DownloadCheckScheduler {
    void scheduleCheck(int delaySeconds);
}
