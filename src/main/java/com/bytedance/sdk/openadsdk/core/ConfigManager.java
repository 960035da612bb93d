package com.bytedance.sdk.openadsdk.core;

import com.bytedance.sdk.component.store.KeyValueStore;
import com.bytedance.sdk.openadsdk.core.util.CacheFactory;

/**
 * The ad SDK's own config store: one named store of CacheFactory that keeps its marks and
 * counters between runs.
 */
public final class ConfigManager {
    static final String STORE_NAME = "ad_sdk_config";

    private ConfigManager() {
    }

    public static KeyValueStore getStore() {
        return CacheFactory.getStore(STORE_NAME);
    }
}
