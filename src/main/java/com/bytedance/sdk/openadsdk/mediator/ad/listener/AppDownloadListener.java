package com.bytedance.sdk.openadsdk.mediator.ad.listener;

/** The host's listener of the app download that a splash ad starts: idle, progress, pause, failure, finish, install. */
public interface AppDownloadListener {
    void onIdle();

    void onActive(long totalBytes, long currBytes, String fileName, String appName);

    void onPaused(long totalBytes, long currBytes, String fileName, String appName);

    void onFailed(long totalBytes, long currBytes, String fileName, String appName);

    void onFinished(long totalBytes, String fileName, String appName);

    void onInstalled(String fileName, String appName);
}
