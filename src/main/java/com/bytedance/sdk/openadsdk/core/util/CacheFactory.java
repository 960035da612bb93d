package com.bytedance.sdk.openadsdk.core.util;

import com.bytedance.sdk.component.prefs.SharedPrefsStore;
import com.bytedance.sdk.component.store.KeyValueStore;

/**
 * Hands out the ad SDK's named key-value stores. Each name is one preferences file reached through
 * the prefs provider, so every process sees the same values.
 */
public final class CacheFactory {
    private CacheFactory() {
    }

    public static KeyValueStore getStore(String name) {
        return SharedPrefsStore.getInstance(name);
    }

    public static KeyValueStore get(String name) {
        return getStore(name);
    }

    /** The stores are shared between processes whatever the flag says. */
    public static KeyValueStore create(String name, boolean multiProcess) {
        return getStore(name);
    }
}
