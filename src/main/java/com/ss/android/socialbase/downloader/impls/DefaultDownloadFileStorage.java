package com.ss.android.socialbase.downloader.impls;

import com.ss.android.socialbase.downloader.downloader.DownloadFileStorage;

/**
 * Files are stored as the task asks.
 */
public class DefaultDownloadFileStorage implements DownloadFileStorage {
}
