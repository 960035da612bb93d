/*
 * Fills an AdAction's type, URL, title, description and label from a config JSON object. A missing
 * key gives 0 for the type and an empty string for the others.
 */
package com.qq.e.comm.plugin.adinfo;

import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * Loads the fields of an {@link AdAction} from JSON.
 * Package-private companion of {@link AdAction}.
 */
final class ConfigFieldLoader {

    /**
     * adConfig must not be null.
     */
    static void load(AdAction action, JSONObject adConfig) {
        action.type = adConfig.optInt(decrypt_string.decrypt(new int[]{26955, 63, 50, 59, 46}));
        action.url = adConfig.optString(decrypt_string.decrypt(new int[]{53516, 111, 120, 109, 83, 120, 116, 120}));
        action.title = adConfig.optString(decrypt_string.decrypt(new int[]{27266, 228, 237, 240, 239, 221, 247, 240, 238}));
        action.desc = adConfig.optString(decrypt_string.decrypt(new int[]{19895, 212, 216, 217, 196, 194, 219, 195, 232, 194, 197, 219}));
        action.label = adConfig.optString(decrypt_string.decrypt(new int[]{22562, 86, 71, 78}));
    }
}
