package com.ss.android.socialbase.downloader.executor;

import com.ss.android.socialbase.downloader.network.HttpResponse;

/**
 * What a running download tells its runnable: bytes written, the connection it got and the full
 * size. addProgress returns true when the progress should be saved now.
 */
public interface TaskCallback {
    boolean addProgress(int bytes);

    void onConnected(String url, HttpResponse connection, long offset);

    void onTotalBytes(long totalBytes);
}
