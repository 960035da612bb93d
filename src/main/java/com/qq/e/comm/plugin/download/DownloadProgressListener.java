package com.qq.e.comm.plugin.download;

/**
 * Told how many bytes one segment's file holds so far.
 */
interface DownloadProgressListener {
    void onProgress(long bytes);
}
