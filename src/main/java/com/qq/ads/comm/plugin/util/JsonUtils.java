package com.qq.ads.comm.plugin.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Small JSON helpers: emptiness, copies, merges and a plain map view.
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    public static boolean isEmpty(JSONObject json) {
        return json == null || json.length() == 0;
    }

    public static boolean isEmpty(JSONArray array) {
        return array == null || array.length() == 0;
    }

    /**
     * A shallow copy; null for null.
     */
    public static JSONObject copy(JSONObject json) {
        if (json == null) {
            return null;
        }
        try {
            return new JSONObject(json.toString());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /**
     * Puts every key of source into target (source wins) and returns target; with no target, a
     * copy of source.
     */
    public static JSONObject merge(JSONObject target, JSONObject source) throws JSONException {
        if (target == null) {
            return copy(source);
        }
        if (source != null) {
            Iterator<String> keys = source.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                target.put(key, source.get(key));
            }
        }
        return target;
    }

    /**
     * The items of first followed by those of second; null when both are null.
     */
    public static JSONArray mergeArrays(JSONArray first, JSONArray second) throws JSONException {
        if (first == null && second == null) {
            return null;
        }
        JSONArray merged = new JSONArray();
        for (JSONArray array : new JSONArray[]{first, second}) {
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    merged.put(array.get(i));
                }
            }
        }
        return merged;
    }

    /**
     * The object's top-level keys and values; an empty map for null.
     */
    public static Map<String, Object> toMap(JSONObject json) {
        Map<String, Object> map = new HashMap<>();
        if (json != null) {
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.opt(key));
            }
        }
        return map;
    }
}
