/*
 * Reads a nested JSON object holding a URL string and an integer type, writes those two values
 * back into a nested object, and answers questions about an AdModel's account settings through
 * static helpers. Each static helper gets the instance through getConfig, so a null model or a
 * model without a config falls back to false, 0 or a fixed string instead of throwing.
 */
package com.bytedance.sdk.openadsdk.core.settings2;

import android.text.TextUtils;

import com.common.decrypt_string;

import org.json.JSONObject;

public class AccountConfig {
    /**
     * Stays null when the nested object is missing, because only the constructor assigns it.
     */
    private String url;
    private int type;

    public AccountConfig(JSONObject json) {
        // A null argument leaves url null and type 0.
        if (json == null) return;
        JSONObject configJson = json.optJSONObject(
                decrypt_string.decrypt(new int[]{12949, 246, 249, 250, 224, 241, 202, 242, 244, 248, 240, 202, 252, 251, 243, 250})
        );
        if (configJson != null) {
            this.url = configJson.optString(
                    decrypt_string.decrypt(new int[]{43570, 81, 94, 93, 71, 86, 109, 85, 83, 95, 87, 109, 71, 64, 94})
            );
            this.type = configJson.optInt(
                    decrypt_string.decrypt(new int[]{60943, 108, 99, 96, 122, 107, 80, 104, 110, 98, 106, 80, 123, 118, 127, 106})
            );
        }
    }

    public void toJson(JSONObject json) {
        JSONObject configJson = new JSONObject();
        try {
            configJson.put(
                    decrypt_string.decrypt(new int[]{59086, 173, 162, 161, 187, 170, 145, 169, 175, 163, 171, 145, 187, 188, 162}),
                    url
            );
            configJson.put(
                    decrypt_string.decrypt(new int[]{9099, 232, 231, 228, 254, 239, 212, 236, 234, 230, 238, 212, 255, 242, 251, 238}),
                    type
            );
            // The nested object is attached last. A null json throws NullPointerException here,
            // which the catch prints, so nothing is written.
            json.put(
                    decrypt_string.decrypt(new int[]{9075, 16, 31, 28, 6, 23, 44, 20, 18, 30, 22, 44, 26, 29, 21, 28}),
                    configJson
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean hasUrl(AdModel model) {
        AccountConfig config = getConfig(model);
        if (config == null) return false;
        // A URL counts as present only when it is non-null and non-empty.
        return !TextUtils.isEmpty(config.url);
    }

    public static String getUrl(AdModel model) {
        AccountConfig config = getConfig(model);
        if (config == null) {
            // Reached only for a null model or a missing config. A model whose config lacked the
            // nested object returns a null url instead.
            return decrypt_string.decrypt(new int[]{13340});
        }
        return config.url;
    }

    private static AccountConfig getConfig(AdModel model) {
        if (model == null) return null;
        return model.getAccountConfig();
    }

    private static int getType(AdModel model) {
        AccountConfig config = getConfig(model);
        if (config == null) return 0;
        return config.type;
    }

    public static boolean isTypeOne(AdModel model) {
        // The type is compared only after a URL is found, so a config with type 1 but an empty URL
        // gives false.
        return hasUrl(model) && getType(model) == 1;
    }

    public static boolean isTypeZero(AdModel model) {
        // Because optInt defaults to 0, a config with a URL but no type key counts as type zero.
        // For example, a URL with the type key absent gives true.
        return hasUrl(model) && getType(model) == 0;
    }
}
