package com.qq.e.comm.plugin.downloader;

/**
 * Told how many bytes of a download have arrived, out of its total.
 */
public interface DownloadRequest {
    void onProgress(long downloaded, long total);
}
