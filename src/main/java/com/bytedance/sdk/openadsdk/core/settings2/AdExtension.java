package com.bytedance.sdk.openadsdk.core.settings2;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/** An ad's extension values, which the express page's JSON carries as they are. */
public class AdExtension {
    private final JSONObject json;

    public AdExtension(JSONObject json) {
        this.json = json;
    }

    /** Copies each extension value into out under its own key; nothing for an ad without one. */
    public void appendTo(JSONObject out) {
        if (json == null || out == null) {
            return;
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                out.put(key, json.opt(key));
            } catch (JSONException ignored) {
            }
        }
    }
}
