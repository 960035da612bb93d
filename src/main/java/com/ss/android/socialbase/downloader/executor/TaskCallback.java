package com.ss.android.socialbase.downloader.executor;

/**
 * Told when a download falls back from the segmented path to the single stream.
 */
public interface TaskCallback {
    void onFallback();
}
