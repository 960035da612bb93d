package com.bytedance.sdk.openadsdk.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands objects from one part of the SDK to another in the same process by a key: an ad's model
 * for the page that an intent opens carries only the key.
 */
public final class AdStatUtils {
    private static final Map<String, Object> ENTRIES = new ConcurrentHashMap<>();

    private AdStatUtils() {
    }

    /** Keeps the value under the key; a null key or value keeps nothing. */
    public static void report(String key, Object value) {
        if (key != null && value != null) {
            ENTRIES.put(key, value);
        }
    }

    /** Drops what is kept under the key. */
    public static void unregister(String key) {
        if (key != null) {
            ENTRIES.remove(key);
        }
    }

    /** The value kept under the key, taken out, where it is of the type; else null. */
    public static <T> T fromJson(String key, Class<T> type) {
        if (key == null) {
            return null;
        }
        Object value = ENTRIES.get(key);
        if (!type.isInstance(value)) {
            return null;
        }
        ENTRIES.remove(key);
        return type.cast(value);
    }
}
