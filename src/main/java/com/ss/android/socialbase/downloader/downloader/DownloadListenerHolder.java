package com.ss.android.socialbase.downloader.downloader;

/**
 * Holds listeners for the host; the engine keeps none of its own.
 */
public interface DownloadListenerHolder {
}
