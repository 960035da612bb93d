package com.ss.android.socialbase.downloader.exception;

/**
 * Ends a download run because the task was paused; the task ends as paused, not failed.
 */
public class DownloadPausedException extends BaseException {

    public DownloadPausedException(int errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }
}
