package com.vivo.adloadsdk.manager.check;

import com.vivo.adloadsdk.manager.entity.DownloadTask2;

/**
 * The course of a plugin download.
 */
public interface DownloadCallback {
    void onDownloadStart(long size, long speed);

    void onDownloadComplete(DownloadTask2 task);

    void onProgressUpdate(int progress);

    void onError(int code, String message);

    void onPaused();
}
