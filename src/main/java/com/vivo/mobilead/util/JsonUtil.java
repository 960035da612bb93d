package com.vivo.mobilead.util;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * JSON helpers of the ad models: strings with a fallback, number arrays and objects as maps.
 */
public class JsonUtil {

    /**
     * The fallback comes back when the object is null, the key is absent or its text is empty.
     */
    public static String getString(String key, JSONObject json, String def) {
        String value = json == null ? null : json.optString(key, null);
        return TextUtils.isEmpty(value) || json.isNull(key) ? def : value;
    }

    public static List<Integer> toIntList(JSONArray array) {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optInt(i));
        }
        return list;
    }

    /**
     * Parses a JSON object text into a map; nested objects become maps and arrays lists, down to
     * maxDepth levels (deeper values stay as their JSON text). Malformed text gives null.
     */
    public static Map<String, Object> toMap(String text, int maxDepth) {
        try {
            return toMap(new JSONObject(text), maxDepth);
        } catch (Exception e) {
            return null;
        }
    }

    private static Map<String, Object> toMap(JSONObject json, int depth) {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, convert(json.opt(key), depth - 1));
        }
        return map;
    }

    private static Object convert(Object value, int depth) {
        if (depth <= 0 || !(value instanceof JSONObject || value instanceof JSONArray)) {
            return value == JSONObject.NULL ? null
                    : (depth <= 0 && (value instanceof JSONObject || value instanceof JSONArray) ? value.toString() : value);
        }
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value, depth);
        }
        JSONArray array = (JSONArray) value;
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(convert(array.opt(i), depth - 1));
        }
        return list;
    }
}
