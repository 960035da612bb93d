package com.qq.ads.comm.plugin.util;

import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * Tests of an ad's product type, read from its JSON under the same key as AdChecker's.
 */
public class AdTypeHelper {
    public static boolean isTypeThree(JSONObject jSONObject) {
        return jSONObject != null && jSONObject.optInt(decrypt_string.decrypt(new int[]{59296, 208, 210, 207, 196, 213, 195, 212, 212, 217, 208, 197})) == 3;
    }
}
