package com.ss.android.download.api.config;

/**
 * Handles an exception of the download layer, with where it happened.
 */
public interface DownloadExceptionHandler {
    void handleException(Throwable throwable, String message);
}
