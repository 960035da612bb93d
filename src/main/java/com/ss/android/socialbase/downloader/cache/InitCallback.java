package com.ss.android.socialbase.downloader.cache;

/**
 * Told when the store has loaded.
 */
public interface InitCallback {
    void onInitFinished();
}
