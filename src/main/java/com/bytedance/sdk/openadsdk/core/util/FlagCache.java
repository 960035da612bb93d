package com.bytedance.sdk.openadsdk.core.util;

import android.text.TextUtils;

import com.bytedance.sdk.component.store.KeyValueStore;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public final class FlagCache {

    /**
     * Starts true so the first loadAll reads the store.
     */
    private static AtomicBoolean loaded = new AtomicBoolean(true);
    public static volatile Map<String, Boolean> flags = new ConcurrentHashMap<>();
    private static final KeyValueStore store = CacheFactory.create(decrypt_string.decrypt(new int[]{25922, 54, 54, 29, 49, 33, 42, 39, 47, 39, 29, 33, 42, 39, 33, 41, 29, 46, 43, 49, 54, 29, 33, 35, 33, 42, 39}), true);

    private FlagCache() {
        // private constructor to prevent instantiation
    }

    /**
     * Save a key/value flag to the cache together with the current time.
     * If saving fails, the error is silently ignored.
     */
    public static void save(String key, Boolean value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        String strValue;
        try {
            if (value == null) {
                // A null value is stored as a fixed marker. On read, parseBoolean turns anything
                // other than "true" into false.
                strValue = decrypt_string.decrypt(new int[]{21522});
            } else {
                strValue = value.toString();
            }
            JSONObject json = new JSONObject();
            json.put(decrypt_string.decrypt(new int[]{50076, 234, 253, 240, 233, 249}), strValue);
            json.put(decrypt_string.decrypt(new int[]{43748, 144, 141, 137, 129}), System.currentTimeMillis());
            store.putString(key, json.toString());
            // Marks the in-memory flags stale, so the next loadAll rereads the store and picks up
            // this save.
            loaded.set(true);
        } catch (Throwable ignored) {
            // Intentionally ignore, never crash
        }
    }

    /**
     * Reloads the flags from the store when they changed since the last load,
     * otherwise returns a copy of the in-memory flags.
     * Always returns a new Map of key-value pairs.
     */
    public static Map<String, Boolean> loadAll(long expire) {
        try {
            // Double-checked: only one thread reloads. The others see loaded cleared and return a
            // copy.
            if (loaded.get()) {
                synchronized (FlagCache.class) {
                    if (loaded.get()) {
                        Map<String, Boolean> result = loadFresh(expire);
                        // Cleared even when loadFresh stopped early, because it never throws.
                        // Later calls return the unchanged in-memory flags until the next save.
                        loaded.set(false);
                        return result;
                    }
                }
            }
            // A copy, so callers cannot change the shared map.
            return new HashMap<>(flags);
        } catch (Throwable e) {
            return new HashMap<>();
        }
    }

    /**
     * Load all cached flags not older than {@code expire}, removing entries older than three days.
     * The in-memory flags are replaced only when every entry could be read.
     * Never throws.
     */
    public static Map<String, Boolean> loadFresh(long expire) {
        Map<String, Boolean> result = new HashMap<>();
        try {
            Map<String, ?> map = store.getAll();
            if (map == null || map.isEmpty()) {
                return result;
            }
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                // A stored value that is not JSON, or lacks the time field, throws and ends the
                // loop.
                JSONObject json = new JSONObject(entry.getValue().toString());
                long time = json.getLong(decrypt_string.decrypt(new int[]{51054, 26, 7, 3, 11}));
                long diff = System.currentTimeMillis() - time;
                String key = entry.getKey();
                // 259200000 ms is 3 × 24 × 60 × 60 × 1000, which is three days. Older entries are
                // deleted from the store whatever expire is.
                if (diff > 259200000L) {
                    removeEntry(key);
                    continue;
                }
                // expire is in milliseconds. Entries younger than three days but older than expire
                // stay in the store and are only left out of the result.
                if (diff > expire) {
                    continue;
                }
                // parseBoolean is true only for "true", ignoring case.
                boolean value = Boolean.parseBoolean(json.get(decrypt_string.decrypt(new int[]{58661, 83, 68, 73, 80, 64})).toString());
                result.put(key, value);
            }
            // Reached only when every entry was read, so a failure leaves the previous flags in
            // place.
            if (flags == null) {
                flags = new ConcurrentHashMap<>();
            } else {
                flags.clear();
            }
            flags.putAll(result);
        } catch (Throwable ignored) {
            // stop at the first unreadable entry and keep the in-memory flags
        }
        // After an error this holds only the entries read before it.
        return result;
    }

    /**
     * Get a fresh (not expired) value for the given key.
     * Returns null if not present, expired, or any error.
     */
    public static Boolean getIfFresh(String key, long expire) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            JSONObject json = readJson(key);
            if (json == null) {
                return null;
            }
            long savedTime = json.getLong(decrypt_string.decrypt(new int[]{16649, 125, 96, 100, 108}));
            // A timestamp in the future gives a negative age and counts as fresh.
            if (System.currentTimeMillis() - savedTime > expire) {
                return null;
            }
            // A missing value field throws and yields null.
            return Boolean.parseBoolean(json.getString(decrypt_string.decrypt(new int[]{14913, 55, 32, 45, 52, 36})));
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * Remove an entry from cache.
     */
    private static void removeEntry(String key) {
        store.remove(key);
    }

    /**
     * Read and parse the JSON for a given key.
     * Returns the JSON object, or null if invalid or missing.
     */
    private static JSONObject readJson(String key) {
        // A missing key yields the default given here. An empty stored string is treated as
        // absent.
        String raw = store.getString(key, decrypt_string.decrypt(new int[]{28028}));
        if (TextUtils.isEmpty(raw)) {
            return null;
        }
        try {
            return new JSONObject(raw);
        } catch (Throwable ignored) {
            return null;
        }
    }
}
