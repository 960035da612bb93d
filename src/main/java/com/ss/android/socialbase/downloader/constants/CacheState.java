package com.ss.android.socialbase.downloader.constants;

/**
 * Loading state of the download cache.
 */
public enum CacheState {
    NONE, LOADING, LOADED
}
