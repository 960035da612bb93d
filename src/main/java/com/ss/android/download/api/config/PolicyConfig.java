package com.ss.android.download.api.config;

/**
 * The host's download policy, set through the download API: its own dialog before a delayed or
 * space-short download, and the cleanup it can do.
 */
public interface PolicyConfig {
    void onStartDownload(long modelId);

    /** Shows the host's dialog for the download; true when it did, so the caller holds back. */
    boolean showInterceptDialog(int downloadId, String url, boolean isAd, long value);

    boolean isDialogShowing();

    void dismissDialog();

    /** How long the host's dialog lasts, in milliseconds. */
    long getDuration();

    /** Frees what storage the host can spare. */
    void clean();
}
