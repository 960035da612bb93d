package com.qq.ads.comm.plugin.util;

import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * Tests of an ad's product type, read from its JSON under the same key as AdChecker's, and the
 * app's package name it names.
 */
public class AdTypeHelper {
    public static boolean isTypeThree(JSONObject jSONObject) {
        return jSONObject != null && jSONObject.optInt(decrypt_string.decrypt(new int[]{59296, 208, 210, 207, 196, 213, 195, 212, 212, 217, 208, 197})) == 3;
    }

    /** The app's package name, under the ad's extra object as AdChecker reads it. */
    public static String getPackageName(JSONObject jSONObject) {
        JSONObject ext = jSONObject.optJSONObject(decrypt_string.decrypt(new int[]{39750, 35, 62, 50}));
        return ext == null ? null : ext.optString(decrypt_string.decrypt(new int[]{12056, 104, 115, 127, 71, 118, 121,
                117, 125}));
    }
}
