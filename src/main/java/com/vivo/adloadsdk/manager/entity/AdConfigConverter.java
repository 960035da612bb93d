package com.vivo.adloadsdk.manager.entity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A plugin's settings (name to value) as JSON object text, for a text column; empty or bad text is
 * an empty map.
 */
public class AdConfigConverter {

    public Map<String, String> parse(String json) {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.getString(key));
            }
        } catch (Exception ignored) {
        }
        return map;
    }

    public String toJson(Map<String, String> map) {
        return map == null ? null : new JSONObject(map).toString();
    }
}
