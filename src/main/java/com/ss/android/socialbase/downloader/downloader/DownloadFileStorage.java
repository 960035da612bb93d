package com.ss.android.socialbase.downloader.downloader;

/**
 * Set by the host to adjust how files are stored.
 */
public interface DownloadFileStorage {
}
