package com.qq.e.comm.plugin.apkmanager.callback;

/**
 * Told how an APK task ended: its result code (0 for success), a message and a flag; asked whether
 * the task was cancelled.
 */
public interface DownloadCallback {
    void onResult(int code, String message, boolean flag);

    boolean isCancelled();
}
