package com.qq.e.comm.plugin.download;

/**
 * The download of one segment into its file.
 */
interface SegmentDownload {
    /** Returns 0 on success, else the status bits of what went wrong. */
    int download(DownloadProgressListener listener);

    String getErrorMessage();

    int getStatus();

    void pause();
}
