package com.ss.android.socialbase.downloader.downloader;

/**
 * How long to wait before a retry.
 */
public interface TaskStore {
    long getRetryDelay(int retryCount, int errorCount);
}
