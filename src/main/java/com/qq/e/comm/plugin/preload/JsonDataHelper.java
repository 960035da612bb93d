/*
 * Copies a placement's settings from PluginManager into a JSON object under a decoded key, and
 * later applies them back from the same key. AdCacheManager calls putValue before writing its
 * cache file and applyValue after reading it. A JSONException in putValue is only logged.
 */
package com.qq.e.comm.plugin.preload;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.ads.comm.plugin.util.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonDataHelper {

    protected void putValue(String posId, JSONObject data) {
        String settingsKey = decrypt_string.decrypt(new int[]{510,157,138,140,146,161,157,145,144,152,151,153});
        try {
            data.putOpt(settingsKey, PluginManager.getInstance().getPlacementSettings(posId));
        } catch (JSONException e) {
            Logger2.logException(e.getMessage(), e);
        }
    }

    protected void applyValue(String posId, JSONObject data) {
        PluginManager.getInstance().setPlacementSettings(posId, data.optJSONObject(decrypt_string.decrypt(new int[]{36288,163,180,178,172,159,163,175,174,166,169,167})));
    }
}
