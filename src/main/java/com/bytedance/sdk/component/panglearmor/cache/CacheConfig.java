/*
 * Holds the tuning values for the record cache as one shared, lazily created instance: defaults
 * first, then overwritten by applyConfig from a JSON object. RecordStore reads the cache duration
 * and window once, when it is built, to cap its list length, and reads the duration again on every
 * add to prune old records. So applyConfig has to run before RecordStore is first created if the
 * cap is to reflect the supplied config.
 */
package com.bytedance.sdk.component.panglearmor.cache;

import com.common.decrypt_string;

import org.json.JSONObject;

public class CacheConfig {
    private static CacheConfig instance;
    /**
     * The defaults are a 3-minute window and a 12-hour duration, so RecordStore's cap is 43200000
     * / 180000 = 240 records per list.
     */
    private long windowMillis = 180000;
    private long cacheDurationMillis = 43200000;
    private long minCount = 3;
    private long maxCount = 30;
    private long checkIntervalSeconds = 15;
    private boolean enabled = false;

    private CacheConfig() {
    }

    public static CacheConfig getInstance() {
        if (instance == null) {
            synchronized (CacheConfig.class) {
                if (instance == null) {
                    instance = new CacheConfig();
                }
            }
        }
        return instance;
    }

    public void applyConfig(JSONObject config) {
        synchronized (this) {
            // A null or empty config leaves every field as it was.
            if (config != null) {
                if (!config.toString().isEmpty()) {
                    // Each field is read with its default as the fallback, so a config that lacks
                    // a key resets that field to its default rather than keeping an earlier value.
                    this.enabled = config.optBoolean(decrypt_string.decrypt(new int[]{51245, 94, 72, 67, 94, 66, 95, 72, 67, 76, 79, 65, 72}), false);
                    this.windowMillis = config.optLong(decrypt_string.decrypt(new int[]{31121, 248, 255, 229, 244, 227, 231, 240, 253}), 180000L);
                    this.cacheDurationMillis = config.optLong(decrypt_string.decrypt(new int[]{700, 217, 196, 204, 213, 206, 217, 216, 201, 221, 200, 213, 211, 210}), 43200000L);
                    this.minCount = config.optLong(decrypt_string.decrypt(new int[]{50645, 166, 189, 186, 162, 188, 187, 161, 176, 167, 163, 180, 185}), 3L);
                    this.maxCount = config.optLong(decrypt_string.decrypt(new int[]{16013, 236, 247, 228, 224, 248, 249, 229, 210, 248, 227, 228, 249}), 30L);
                    this.checkIntervalSeconds = config.optLong(decrypt_string.decrypt(new int[]{29594, 251, 244, 253, 246, 255, 197, 239, 244, 243, 238}), 15L);
                }
            }
        }
    }

    /**
     * Getters read the fields without taking the lock that applyConfig holds.
     */
    public boolean isEnabled() {
        return this.enabled;
    }

    public long getCacheDurationMillis() {
        return this.cacheDurationMillis;
    }

    public long getWindowMillis() {
        return this.windowMillis;
    }

    public long getMinCount() {
        return this.minCount;
    }

    public long getMaxCount() {
        return this.maxCount;
    }

    public long getCheckIntervalSeconds() {
        return this.checkIntervalSeconds;
    }
}
