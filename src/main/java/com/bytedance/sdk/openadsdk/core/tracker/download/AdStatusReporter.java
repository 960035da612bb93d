package com.bytedance.sdk.openadsdk.core.tracker.download;

import com.bytedance.sdk.openadsdk.core.download.listener.DownloadListener2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A download's status reports in this process: each one goes to every listener added, in the
 * order they were added. The idle and start states both reach listeners as onDownloadStart.
 */
public class AdStatusReporter {
    private final List<DownloadListener2> listeners = new CopyOnWriteArrayList<>();

    public void addListener(DownloadListener2 listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void clearListeners() {
        listeners.clear();
    }

    public void onIdle() {
        for (DownloadListener2 listener : listeners) {
            listener.onDownloadStart();
        }
    }

    public void onDownloadActive(long totalBytes, long currentBytes, String fileName, String extra) {
        for (DownloadListener2 listener : listeners) {
            listener.onDownloadProgress(totalBytes, currentBytes, fileName, extra);
        }
    }

    public void onDownloadPaused(long totalBytes, long currentBytes, String fileName, String extra) {
        for (DownloadListener2 listener : listeners) {
            listener.onDownloadPaused(totalBytes, currentBytes, fileName, extra);
        }
    }

    public void onDownloadFailed(long totalBytes, long currentBytes, String fileName, String extra) {
        for (DownloadListener2 listener : listeners) {
            listener.onDownloadFailed(totalBytes, currentBytes, fileName, extra);
        }
    }

    public void onDownloadFinished(long totalBytes, String fileName, String extra) {
        for (DownloadListener2 listener : listeners) {
            listener.onDownloadFinished(totalBytes, fileName, extra);
        }
    }

    public void onInstalled(String fileName, String extra) {
        for (DownloadListener2 listener : listeners) {
            listener.onInstalled(fileName, extra);
        }
    }
}
