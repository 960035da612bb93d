package com.bytedance.sdk.openadsdk.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The host's download listeners, one per ad (by the ad's unique key): set (u(key, listener)) and dropped (u(key)). */
public final class nf_2 {
    private static final Map<String, com.bytedance.sdk.openadsdk.m.f.u.u> LISTENERS = new ConcurrentHashMap<>();

    private nf_2() {
    }

    public static void u(String key, com.bytedance.sdk.openadsdk.m.f.u.u listener) {
        if (key != null && listener != null) {
            LISTENERS.put(key, listener);
        }
    }

    public static void u(String key) {
        if (key != null) {
            LISTENERS.remove(key);
        }
    }

}
