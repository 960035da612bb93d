/*
 * Takes a config JSON response and, when it holds a non-empty key string and a non-empty array
 * under two decrypted field names, hands the pair to the shared ConfigParser through put.
 */
package com.qq.e.comm.plugin.config2;

import android.text.TextUtils;

import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;

class ConfigJsonCallback implements BaseSettings.ConfigListener {

    final ConfigParser parser;

    ConfigJsonCallback(ConfigParser parser) {
        this.parser = parser;
    }

    @Override
    public void onConfigData(JSONObject response) {
        if (response == null) {
            return;
        }

        String key = response.optString(decrypt_string.decrypt(new int[]{51974, 112}));
        if (TextUtils.isEmpty(key)) {
            return;
        }

        JSONArray v = response.optJSONArray(decrypt_string.decrypt(new int[]{63701, 185}));
        // A missing or empty array skips put, so the parser is not touched for that key.
        if (v != null && v.length() > 0) {
            this.parser.put(key, v);
        }
    }
}
