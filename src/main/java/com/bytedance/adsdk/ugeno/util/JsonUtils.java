package com.bytedance.adsdk.ugeno.util;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/** JSON helpers for templates. */
public final class JsonUtils {

    private JsonUtils() {
    }

    /** The text as a JSON object, or the default when it is missing or not one. */
    public static JSONObject parse(String text, JSONObject defaultValue) {
        try {
            return new JSONObject(text);
        } catch (JSONException | NullPointerException e) {
            return defaultValue;
        }
    }

    /** Copies into target each key of source that target does not hold. */
    public static void merge(JSONObject source, JSONObject target) {
        if (source == null || target == null) {
            return;
        }
        for (Iterator<String> it = source.keys(); it.hasNext(); ) {
            String key = it.next();
            if (!target.has(key)) {
                try {
                    target.put(key, source.opt(key));
                } catch (JSONException ignore) {
                }
            }
        }
    }
}
