package com.ss.android.socialbase.downloader.constants;

/**
 * Where a task stands with a delayed retry.
 */
public enum RetryDelayStatus {
    NONE, WAITING, RUNNING, DONE
}
