/*
 * Two-level key-value store: an in-memory map sits in front of `ConfigPrefs`. Writes go to both
 * layers and reads prefer the memory map. Each instance has its own map, so separate instances
 * share only what reaches `ConfigPrefs`.
 */
package com.vivo.unionsdk.cache;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.ConfigPrefs;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ConfigStore {
    private Map<String, String> cache = new HashMap<String, String>();
    private Context context;

    public ConfigStore(Context context) {
        this.context = context;
    }

    /**
     * Wraps all puts in one `beginEdit`/`commit` batch on `ConfigPrefs`. A null map is ignored.
     */
    public void saveAll(Map<String, String> config) {
        if (config == null) {
            return;
        }
        ConfigPrefs.getInstance(context).beginEdit();
        Set<Map.Entry<String, String>> entries = config.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            put(entry.getKey(), entry.getValue());
        }
        ConfigPrefs.getInstance(context).commit();
    }

    /**
     * Empty keys are dropped. A value equal to the one already in this instance's memory map skips
     * the preference write. A fresh instance therefore rewrites values that prefs may already
     * hold.
     */
    public void put(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        String cached = cache.get(key);
        if (TextUtils.equals(value, cached)) {
            return;
        }
        cache.put(key, value);
        ConfigPrefs.getInstance(context).putValue(key, value);
    }

    public String getValue(String key, String defaultValue) {
        if (TextUtils.isEmpty(key)) {
            // An empty key returns this fixed string rather than the caller's default.
            return new String(decrypt_string.decrypt(new int[]{25376}));
        }

        // If the value is in cache, return
        String cached = cache.get(key);
        // An empty cached value counts as missing and falls through to `ConfigPrefs` with the
        // caller's default.
        if (!TextUtils.isEmpty(cached)) {
            return cached;
        }

        String value = ConfigPrefs.getInstance(context).getValue(key, defaultValue);
        return value;
    }
}
