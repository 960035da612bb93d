package com.ss.android.socialbase.downloader.constants;

/**
 * Where a task stands with the asynchronous handler that runs after its bytes are in.
 */
public enum AsyncHandleStatus {
    NONE, WAITING, HANDLING, HANDLED, RESTART
}
