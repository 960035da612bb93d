package com.vivo.unionsdk.utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** Null-safe reads from JSON objects: a missing key or a null object gives the type's empty value. */
public class JsonParser {

    public static String getString(JSONObject json, String key) {
        if (json == null || key == null || !json.has(key) || json.isNull(key)) {
            return null;
        }
        return json.optString(key);
    }

    public static int getInt(JSONObject json, String key) {
        return json == null || key == null ? 0 : json.optInt(key);
    }

    public static long getLong(JSONObject json, String key) {
        return json == null || key == null ? 0L : json.optLong(key);
    }

    public static Boolean getBoolean(JSONObject json, String key) {
        return Boolean.valueOf(json != null && key != null && json.optBoolean(key));
    }

    public static JSONObject getJSONObject(JSONObject json, String key) {
        return json == null || key == null ? null : json.optJSONObject(key);
    }

    public static JSONArray getJSONArray(JSONObject json, String key) {
        return json == null || key == null ? null : json.optJSONArray(key);
    }

    /** A JSON object text as a map of its values' strings; empty for null or bad text. */
    public static Map<String, String> jsonToStringMap(String text) {
        Map<String, String> map = new HashMap<>();
        if (text == null) {
            return map;
        }
        try {
            JSONObject json = new JSONObject(text);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.optString(key));
            }
        } catch (Exception e) {
            LOG.e("JsonParser", "bad json", e);
        }
        return map;
    }
}
