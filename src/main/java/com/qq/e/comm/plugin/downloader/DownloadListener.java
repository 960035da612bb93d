package com.qq.e.comm.plugin.downloader;

import java.io.File;

/**
 * Told of a download's course: start, connection, progress and how it ended.
 */
public interface DownloadListener {
    void onStart();

    void onConnected(long total, boolean resumable);

    void onProgress(long downloaded, long total, int percent);

    void onPause(boolean partial);

    void onCancel();

    void onComplete(File file, long elapsed);

    void onError(DownloadError error);
}
