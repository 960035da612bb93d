package com.bytedance.sdk.openadsdk.core.config;

import com.bytedance.sdk.openadsdk.core.util.CacheFactory;

/**
 * Values that the SDK keeps in its named stores (CacheFactory), read by store and key.
 */
public final class JsonConfig {
    private static final JsonConfig INSTANCE = new JsonConfig();

    private JsonConfig() {
    }

    public static JsonConfig getInstance() {
        return INSTANCE;
    }

    /** The value under key in the named store, or null where none is kept. */
    public String getString(String store, String key) {
        return CacheFactory.get(store).getString(key, null);
    }
}
