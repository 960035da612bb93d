/*
 * Keeps two process-wide limit configurations in static fields. loadSettings fills them from a
 * key-value store, parseSettings fills them from a JSON object, and saveSettings writes them back.
 * LimitConfig parses six values with fixed defaults and serializes them to a JSON string. While a
 * field is still null, its getter returns a new default LimitConfig without storing it, so callers
 * can read values without null checks.
 */
package com.bytedance.sdk.openadsdk.core.settings2;

import com.bytedance.sdk.component.store.KeyValueStore;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsStore {
    /**
     * Null until loadSettings or parseSettings assigns it, and shared by every caller in the
     * process.
     */
    private static LimitConfig primarySettings;
    private static LimitConfig secondarySettings;

    public static class LimitConfig {
        private int maxCount;
        private int minInterval;
        private int retryCount;
        private int batchSize;
        private int delay;
        private boolean enabled;

        public LimitConfig(JSONObject json) {
            // A null object leaves every field at 0 or false, unlike an empty object, which gets
            // the defaults below.
            if (json == null) return;
            // Defaults when a key is absent: 1 for max count, interval and batch size, -1 for
            // retry count, 0 for delay and false for enabled.
            this.maxCount = json.optInt(decrypt_string.decrypt(new int[]{27943, 64, 66, 83, 120, 83, 94, 87, 66}), 1);
            this.minInterval = json.optInt(decrypt_string.decrypt(new int[]{65263, 130, 142, 151, 176, 140, 128, 154, 129, 155}), 1);
            this.retryCount = json.optInt(decrypt_string.decrypt(new int[]{52471, 132, 131, 133, 150, 131, 146, 144, 142, 168, 131, 142, 135, 146}), -1);
            this.batchSize = json.optInt(decrypt_string.decrypt(new int[]{61890, 177, 182, 173, 176, 167, 157, 182, 187, 178, 167}), 1);
            this.delay = json.optInt(decrypt_string.decrypt(new int[]{26432, 47, 46, 44, 41, 46, 37, 31, 52, 41, 45, 37, 47, 53, 52}), 0);
            this.enabled = json.optBoolean(decrypt_string.decrypt(new int[]{51208, 109, 102, 105, 106, 100, 109}), false);
        }

        public String toJson() {
            JSONObject json = new JSONObject();
            // Any failure in put is swallowed, so the returned string still holds the keys written
            // before it.
            try {
                json.put(decrypt_string.decrypt(new int[]{54969, 222, 220, 205, 230, 205, 192, 201, 220}), maxCount);
                json.put(decrypt_string.decrypt(new int[]{49808, 253, 241, 232, 207, 243, 255, 229, 254, 228}), minInterval);
                json.put(decrypt_string.decrypt(new int[]{1793, 114, 117, 115, 96, 117, 100, 102, 120, 94, 117, 120, 113, 100}), retryCount);
                json.put(decrypt_string.decrypt(new int[]{43502, 157, 154, 129, 156, 139, 177, 154, 151, 158, 139}), batchSize);
                json.put(decrypt_string.decrypt(new int[]{17751, 56, 57, 59, 62, 57, 50, 8, 35, 62, 58, 50, 56, 34, 35}), delay);
                json.put(decrypt_string.decrypt(new int[]{19560, 13, 6, 9, 10, 4, 13}), enabled);
            } catch (Exception e) {
            }
            return json.toString();
        }

        public int getMaxCount() {
            return maxCount;
        }

        public int getMinInterval() {
            return minInterval;
        }

        public int getRetryCount() {
            return retryCount;
        }

        public int getBatchSize() {
            return batchSize;
        }

        public int getDelay() {
            return delay;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }

    public static void loadSettings(KeyValueStore store) {
        // Used when a key is missing. If this text or a stored value fails to parse as JSON, the
        // catch keeps the previous config for that slot.
        String DEFAULT_VALUE = decrypt_string.decrypt(new int[]{60180});
        String PRIMARY_SETTINGS_FILE = decrypt_string.decrypt(new int[]{54347, 40, 42, 40, 35, 46, 20, 56, 63, 57, 42, 63, 46, 44, 50, 20, 57, 46, 60, 42, 57, 47});
        try {
            String value = store.getString(PRIMARY_SETTINGS_FILE, DEFAULT_VALUE);
            JSONObject json = new JSONObject(value);
            primarySettings = new LimitConfig(json);
        } catch (JSONException e) {
        }
        String SECONDARY_SETTINGS_FILE = decrypt_string.decrypt(new int[]{46873, 122, 120, 122, 113, 124, 70, 106, 109, 107, 120, 109, 124, 126, 96, 70, 127, 108, 117, 117});
        // Loaded in its own try block, so an unparsable primary value does not stop the secondary
        // one from loading.
        try {
            String value = store.getString(SECONDARY_SETTINGS_FILE, DEFAULT_VALUE);
            JSONObject json = new JSONObject(value);
            secondarySettings = new LimitConfig(json);
        } catch (JSONException e) {
        }
    }

    public static void saveSettings(KeyValueStore store) {
        // A slot that was never loaded is skipped, leaving whatever the store already holds under
        // that key.
        if (primarySettings != null) {
            String json = primarySettings.toJson();
            store.putString(decrypt_string.decrypt(new int[]{5027, 192, 194, 192, 203, 198, 252, 208, 215, 209, 194, 215, 198, 196, 218, 252, 209, 198, 212, 194, 209, 199}), json);
        }
        if (secondarySettings != null) {
            String json = secondarySettings.toJson();
            store.putString(decrypt_string.decrypt(new int[]{27501, 14, 12, 14, 5, 8, 50, 30, 25, 31, 12, 25, 8, 10, 20, 50, 11, 24, 1, 1}), json);
        }
    }

    public static LimitConfig getPrimarySettings() {
        if (primarySettings == null) {
            // Not assigned to the field, so each call before loading builds a new default config
            // with max count 1 and retry count -1.
            return new LimitConfig(new JSONObject());
        }
        return primarySettings;
    }

    public static LimitConfig getSecondarySettings() {
        if (secondarySettings == null) {
            return new LimitConfig(new JSONObject());
        }
        return secondarySettings;
    }

    public static void parseSettings(JSONObject json) {
        // json must not be null, since optJSONObject on it would throw NullPointerException. Only
        // sections present in the parent object replace their slot, so a response with just the
        // primary section keeps the earlier secondary config.
        JSONObject parentSettings = json.optJSONObject(decrypt_string.decrypt(new int[]{7570, 243, 226, 226, 205, 241, 253, 255, 255, 253, 252, 205, 241, 253, 252, 244, 251, 245}));
        if (parentSettings != null) {
            JSONObject primaryJson = parentSettings.optJSONObject(decrypt_string.decrypt(new int[]{34802, 145, 147, 145, 154, 151, 173, 129, 134, 128, 147, 134, 151, 149, 139, 173, 128, 151, 133, 147, 128, 150}));
            if (primaryJson != null) {
                primarySettings = new LimitConfig(primaryJson);
            }
            JSONObject secondaryJson = parentSettings.optJSONObject(decrypt_string.decrypt(new int[]{45228, 207, 205, 207, 196, 201, 243, 223, 216, 222, 205, 216, 201, 203, 213, 243, 202, 217, 192, 192}));
            if (secondaryJson != null) {
                secondarySettings = new LimitConfig(secondaryJson);
            }
        }
    }
}
