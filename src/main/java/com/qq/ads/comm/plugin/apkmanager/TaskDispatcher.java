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
    private final List<ApkStatusListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, List<ApkStatusListener>> keyListeners = new ConcurrentHashMap<>();

    public void addListener(ApkStatusListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ApkStatusListener listener) {
        listeners.remove(listener);
    }

    public void addListener(String key, ApkStatusListener listener) {
        if (key != null && listener != null) {
            List<ApkStatusListener> list = keyListeners.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>());
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    public void removeListener(String key, ApkStatusListener listener) {
        List<ApkStatusListener> list = key == null ? null : keyListeners.get(key);
        if (list != null) {
            list.remove(listener);
        }
    }

    public void onStatusChanged(String key, int status, int progress, long totalSize) {
        for (ApkStatusListener listener : listeners) {
            listener.onStatusChanged(key, status, progress, totalSize);
        }
        List<ApkStatusListener> list = key == null ? null : keyListeners.get(key);
        if (list != null) {
            for (ApkStatusListener listener : list) {
                listener.onStatusChanged(key, status, progress, totalSize);
            }
        }
    }
}
