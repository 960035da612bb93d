package com.ss.android.download.api.config;

/**
 * The host's listener for a download's lifecycle, set through the download API.
 */
public interface DownloadLifecycleCallback {
    /** Called when the disk runs short while a download runs. */
    void onCleanSpace();
}
