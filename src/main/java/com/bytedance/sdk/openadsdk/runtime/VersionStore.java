package com.bytedance.sdk.openadsdk.runtime;

import com.bytedance.sdk.component.store.KeyValueStore;
import com.bytedance.sdk.openadsdk.core.ConfigManager;

/**
 * The levels of a switch key kept between runs in the SDK's config store: the level in use
 * (current), the level the switch moves to (target) and the level last applied (stored); 0 while
 * a level is unset. Applying a key's update makes its target the level in use and the stored one.
 */
public final class VersionStore {
    static final String PREFIX_CURRENT = "version_current_";
    static final String PREFIX_TARGET = "version_target_";
    static final String PREFIX_STORED = "version_stored_";

    private VersionStore() {
    }

    public static int getCurrent(String key) {
        return store().getInt(PREFIX_CURRENT + key, 0);
    }

    public static int getTarget(String key) {
        return store().getInt(PREFIX_TARGET + key, 0);
    }

    public static int getStored(String key) {
        return store().getInt(PREFIX_STORED + key, 0);
    }

    public static void update(String key) {
        int target = getTarget(key);
        store().putInt(PREFIX_CURRENT + key, target);
        store().putInt(PREFIX_STORED + key, target);
    }

    private static KeyValueStore store() {
        return ConfigManager.getStore();
    }
}
