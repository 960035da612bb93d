package com.ss.android.socialbase.downloader.downloader;

/**
 * An event passed to the download service.
 */
public interface ServiceEvent {
}
