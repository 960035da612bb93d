/*
 * Wraps a parsed JSON object for an ad, which may be null, and reads a title from one nested
 * object inside it.
 */
package com.bytedance.sdk.openadsdk.core.settings2;

import android.text.TextUtils;

import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class RawAdData {

    public JSONObject json;

    @Override
    public String toString() {
        // A null wrapped object prints as a fixed decoded string instead of throwing.
        if (json == null) {
            return decrypt_string.decrypt(new int[]{0xa376});
        }

        return json.toString();
    }

    public String getTitle() {
        // Falls back to a fixed decoded string when the wrapper or the nested object is null. If
        // the nested object lacks the inner key, optString returns an empty string.
        JSONObject group = (json == null) ?
                null : json.optJSONObject(decrypt_string.decrypt(new int[]{0x4c58, 0x28, 0x3d, 0x2a, 0x3e, 0x37, 0x2a, 0x35, 0x39, 0x36, 0x3b, 0x3d, 0x7, 0x32, 0x2b}));
        return group != null ? group.optString(decrypt_string.decrypt(new int[]{0xd953, 0x26, 0x21, 0x3f})) : decrypt_string.decrypt(new int[]{0xdd3e});
    }

    public static RawAdData fromJsonString(String json) {
        // Returns null for null, empty or malformed text, so callers must check. fromJson never
        // returns null, even when given a null object.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return fromJson(new JSONObject(json));
        } catch (JSONException ignored) {
            return null;
        }
    }

    public static RawAdData fromJson(JSONObject json) {
        RawAdData rawAd = new RawAdData();
        rawAd.json = json;
        return rawAd;
    }
}
