package com.ss.android.download.api.config;

/**
 * The host's download policy, set through the download API.
 */
public interface PolicyConfig {
    /** Frees what storage the host can spare. */
    void trimStorage();

    /** Whether the host will make room for the download; true when a hint is to be shown. */
    boolean reserveSpace(int downloadId, String url, boolean isAd, long freeBytes);
}
