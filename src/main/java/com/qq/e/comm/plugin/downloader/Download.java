package com.qq.e.comm.plugin.downloader;

import java.util.Map;

/**
 * A file download: started, paused or cancelled by its owner, with its outcome and figures.
 */
public interface Download {
    boolean start();

    void pause();

    void cancel();

    /** 0 while nothing went wrong, else the DownloadStatus bits of what did. */
    int getStatus();

    String getErrorMessage();

    long getDownloadedBytes();

    long getPendingBytes();

    long getElapsedTime();

    String getContentType();

    int getFileCount();

    Map<String, Object> getExtras();

    Map<String, Object> getStats();

    void setProgressListener(DownloadRequest listener);
}
