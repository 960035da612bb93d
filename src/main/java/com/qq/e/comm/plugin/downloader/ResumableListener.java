package com.qq.e.comm.plugin.downloader;

/**
 * A download listener that also wants the content type and length once connected.
 */
public interface ResumableListener extends DownloadListener {
    void onContentInfo(String contentType, long total);
}
