/*
 * Copies four string fields from a JSON object into an AppConfig, each through optString under its
 * own decoded key. optString yields "" for a missing key, so every field ends up non-null, and the
 * AppConfig constructor then swaps empty values for defaults.
 */
package com.qq.e.comm.plugin.adinfo;

import com.common.decrypt_string;

import org.json.JSONObject;

final class ConfigParser {
    static void populate(AppConfig appConfig, JSONObject jSONObject) {
        appConfig.name = jSONObject.optString(decrypt_string.decrypt(new int[]{28439, 115, 123, 72, 103, 101, 120, 112, 101, 114, 100, 100}));
        appConfig.version = jSONObject.optString(decrypt_string.decrypt(new int[]{64336, 52, 60, 15, 32, 49, 37, 35, 53, 52}));
        appConfig.url = jSONObject.optString(decrypt_string.decrypt(new int[]{2830, 106, 98, 81, 104, 103, 96, 103, 125, 102}));
        appConfig.packageName = jSONObject.optString(decrypt_string.decrypt(new int[]{51076, 237, 234, 247, 240, 229, 232, 232, 225, 224}));
    }
}
