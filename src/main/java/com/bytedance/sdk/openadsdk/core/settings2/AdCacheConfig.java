/*
 * Parses an ad's cache settings from JSON and answers questions about them for a given AdModel.
 * The constructor reads a status, count and timeout from the top level, and a url and ttl from a
 * second JSON document held as text under one key. toJson writes the same five values back,
 * nesting url and ttl as an object. The static helpers reach the config through
 * AdModel.getCacheConfig and return null, false or 0 when the model or its config is missing.
 */
package com.bytedance.sdk.openadsdk.core.settings2;

import android.text.TextUtils;

import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class AdCacheConfig {
    public int status;
    public String url;
    public long ttl;
    public int count;
    /**
     * The value 100 stays when the object is built from null JSON, and the constructor also falls
     * back to 100 when the key is missing.
     */
    public long timeout = 100;

    public AdCacheConfig(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        status = jsonObject.optInt(decrypt_string.decrypt(new int[]{6673, 97, 99, 116, 125, 126, 112, 117, 78, 101, 104, 97, 116}));
        count = jsonObject.optInt(decrypt_string.decrypt(new int[]{50914, 146, 144, 135, 142, 141, 131, 134, 189, 128, 135, 138, 131, 148, 139, 141, 144}), 0);
        timeout = jsonObject.optLong(decrypt_string.decrypt(new int[]{3238, 203, 195, 203, 201, 212, 223, 249, 202, 207, 203, 207, 210}), 100);
        try {
            // The inner document is read as text. If the value is a nested object instead,
            // optString gives its JSON text, which the parse below still accepts.
            String adm = jsonObject.optString(decrypt_string.decrypt(new int[]{51883, 199, 202, 197, 207, 194, 197, 204, 244, 219, 202, 204, 206, 244, 219, 217, 206, 199, 196, 202, 207, 244, 200, 196, 197, 205, 194, 204}));
            // Malformed inner text throws while it is parsed and is caught below. That leaves url
            // null and ttl 0, while status, count and timeout keep the values already read.
            if (!TextUtils.isEmpty(adm)) {
                JSONObject admObj = new JSONObject(adm);
                url = admObj.optString(decrypt_string.decrypt(new int[]{24491, 200, 195, 202, 197, 197, 206, 199, 244, 197, 202, 198, 206}));
                ttl = admObj.optLong(decrypt_string.decrypt(new int[]{64213, 167, 176, 166, 186, 160, 167, 182, 176, 150, 186, 160, 187, 161}));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        // the first failing put ends the serialization
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{63804, 76, 78, 89, 80, 83, 93, 88, 99, 72, 69, 76, 89}), status);
            jsonObject.put(decrypt_string.decrypt(new int[]{57024, 176, 178, 165, 172, 175, 161, 164, 159, 162, 165, 168, 161, 182, 169, 175, 178}), count);
            jsonObject.put(decrypt_string.decrypt(new int[]{31110, 235, 227, 235, 233, 244, 255, 217, 234, 239, 235, 239, 242}), timeout);
            // With no url the nested object is left out entirely, so ttl is not written either.
            if (TextUtils.isEmpty(url)) {
                return jsonObject;
            }
            JSONObject admObj = new JSONObject();
            admObj.put(decrypt_string.decrypt(new int[]{29477, 70, 77, 68, 75, 75, 64, 73, 122, 75, 68, 72, 64}), url);
            admObj.put(decrypt_string.decrypt(new int[]{16344, 170, 189, 171, 183, 173, 170, 187, 189, 155, 183, 173, 182, 172}), ttl);
            jsonObject.put(decrypt_string.decrypt(new int[]{8984, 116, 121, 118, 124, 113, 118, 127, 71, 104, 121, 127, 125, 71, 104, 106, 125, 116, 119, 121, 124, 71, 123, 119, 118, 126, 113, 127}), admObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static String getUrl(AdModel adModel) {
        if (adModel == null) {
            return null;
        }
        if (adModel.getCacheConfig() == null) {
            return null;
        }
        return adModel.getCacheConfig().url;
    }

    public static boolean isActive(AdModel adModel) {
        if (adModel == null) {
            return false;
        }
        if (adModel.getCacheConfig() == null) {
            return false;
        }
        // The config is active only when status is exactly 1 and count is not negative. A missing
        // count reads as 0 and passes, while a count of -1 turns the config off.
        return adModel.getCacheConfig().status == 1 && adModel.getCacheConfig().count >= 0;
    }

    public static long getTimeout(AdModel adModel) {
        if (adModel == null) {
            // The result is 0 here, not the 100 a config defaults to, when there is no model or
            // config.
            return 0;
        }
        if (adModel.getCacheConfig() == null) {
            return 0;
        }
        return adModel.getCacheConfig().timeout;
    }
}
