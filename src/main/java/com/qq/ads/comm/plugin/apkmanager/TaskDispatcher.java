package com.qq.ads.comm.plugin.apkmanager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each status change of an APK task to the listeners of every task and to those of that
 * task's key.
 */
public class TaskDispatcher {
    private final List<DownloadListener2> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, List<DownloadListener2>> keyListeners = new ConcurrentHashMap<>();

    public void addListener(DownloadListener2 listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(DownloadListener2 listener) {
        listeners.remove(listener);
    }

    public void addListener(String key, DownloadListener2 listener) {
        if (key != null && listener != null) {
            List<DownloadListener2> list = keyListeners.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>());
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    public void removeListener(String key, DownloadListener2 listener) {
        List<DownloadListener2> list = key == null ? null : keyListeners.get(key);
        if (list != null) {
            list.remove(listener);
        }
    }

    public void onStatusChanged(String key, int status, int progress, long totalSize) {
        for (DownloadListener2 listener : listeners) {
            listener.onStatusChanged(key, status, progress, totalSize);
        }
        List<DownloadListener2> list = key == null ? null : keyListeners.get(key);
        if (list != null) {
            for (DownloadListener2 listener : list) {
                listener.onStatusChanged(key, status, progress, totalSize);
            }
        }
    }
}
