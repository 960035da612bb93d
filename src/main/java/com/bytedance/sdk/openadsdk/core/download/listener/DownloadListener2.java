package com.bytedance.sdk.openadsdk.core.download.listener;

import java.util.Map;

/**
 * Hears an ad's app download: its start, its progress, a pause or failure, the finished file and
 * the installed app. The counts are bytes; appName is the event's extra as its sender gives it.
 */
public interface DownloadListener2 {
    void onDownloadStart();

    void onDownloadProgress(long totalBytes, long curBytes, String fileName, String appName);

    void onDownloadPaused(long totalBytes, long curBytes, String fileName, String appName);

    void onDownloadFailed(long totalBytes, long curBytes, String fileName, String appName);

    void onDownloadFinished(long totalBytes, String fileName, String appName);

    void onInstalled(String fileName, String appName);

    /**
     * A market jump that the SDK intercepts (code 100), with the parameters that go on to the
     * market; a listener may change them. Nothing by default.
     */
    default void notifyInterceptor(int code, Map<String, Object> params) {
    }
}
