package com.ss.android.socialbase.downloader.downloader;

/**
 * The notification handler that a host's download factory makes.
 */
public interface DownloadNotifier {
}
