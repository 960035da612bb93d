package com.qq.e.comm.plugin.adinfo;

import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * Loads a {@link NestedConfig}: parses the valid/enabled flags and the embedded
 * config into a typed {@link AdConfig}, falling back to a built-in default when
 * it is missing or malformed.
 * Package-private companion of {@link NestedConfig}.
 */
final class NestedConfigLoader {

    static void load(NestedConfig config, JSONObject jsonObject) {
        // valid needs the value 2, while enabled needs 1. An absent key leaves both false.
        config.valid = jsonObject.optInt(decrypt_string.decrypt(new int[]{38251, 7, 10, 5, 15, 2, 5, 12, 52, 27, 10, 12, 14})) == 2;
        config.enabled = jsonObject.optInt(decrypt_string.decrypt(new int[]{64904, 224, 233, 251, 215, 237, 230, 236, 235, 233, 250, 236})) == 1;
        JSONObject cfg = null;
        String configText = jsonObject.optString(decrypt_string.decrypt(new int[]{48464, 53, 40, 36}));
        // Text shorter than two characters cannot hold a JSON object, so it goes straight to the
        // built-in fallback.
        if (configText != null && configText.length() >= 2) {
            try {
                cfg = new JSONObject(configText);
            } catch (Exception ex) {
                cfg = null;
            }
        }
        if (cfg == null) {
            configText = decrypt_string.decrypt(new int[]{55254, 173, 171});
            try {
                cfg = new JSONObject(configText);
            } catch (Exception ex) {
                cfg = null;
            }
        }
        // adConfig stays unset if the fallback also fails to parse.
        if (cfg != null) {
            config.adConfig = new AdConfig(cfg);
        }
    }
}
