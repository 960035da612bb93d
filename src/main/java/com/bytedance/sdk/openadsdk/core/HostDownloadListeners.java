package com.bytedance.sdk.openadsdk.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The host's download listeners, one per ad (by the ad's unique key): set (put(key, listener)) and dropped (remove(key)). */
public final class HostDownloadListeners {
    private static final Map<String, com.bytedance.sdk.openadsdk.m.f.u.u> LISTENERS = new ConcurrentHashMap<>();

    private HostDownloadListeners() {
    }

    public static void put(String key, com.bytedance.sdk.openadsdk.m.f.u.u listener) {
        if (key != null && listener != null) {
            LISTENERS.put(key, listener);
        }
    }

    public static void remove(String key) {
        if (key != null) {
            LISTENERS.remove(key);
        }
    }

}
