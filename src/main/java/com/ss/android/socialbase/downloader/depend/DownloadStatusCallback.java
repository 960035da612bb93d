package com.ss.android.socialbase.downloader.depend;

/**
 * Told by an InsufficientSpaceHandler whether there is room again or space is being cleaned.
 */
public interface DownloadStatusCallback {
    void onSpaceAvailable();

    void onCleanSpace();
}
