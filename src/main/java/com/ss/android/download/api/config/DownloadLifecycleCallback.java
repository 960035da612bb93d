package com.ss.android.download.api.config;

/**
 * The host's listener for a download's lifecycle, set through the download API.
 */
public interface DownloadLifecycleCallback {
}
