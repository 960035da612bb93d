package com.vivo.mobilead.bridge;

import java.io.File;

/**
 * The course of a plugin APK download.
 */
public interface PluginDownloadListener {
    void onDownloadStart(long size, long speed);

    void onDownloadComplete(File file);

    void onProgressUpdate(int progress);

    void onError(int code, String message);

    void onPaused();
}
