package com.bytedance.adsdk.ugeno.util;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * JSON arrays in templates: read from text, and merged into an earlier one.
 */
public final class AdCheckUtil {

    private AdCheckUtil() {
    }

    /** The array that the text holds, or the default when it holds none. */
    public static JSONArray toJSONArray(String text, JSONArray defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return new JSONArray(text);
        } catch (JSONException e) {
            return defaultValue;
        }
    }

    /** Appends the items of the second array to the first. */
    public static void mergeArray(JSONArray target, JSONArray items) {
        if (target == null || items == null) {
            return;
        }
        for (int i = 0; i < items.length(); i++) {
            target.put(items.opt(i));
        }
    }
}
