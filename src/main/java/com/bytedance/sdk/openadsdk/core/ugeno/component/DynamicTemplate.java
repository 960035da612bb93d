package com.bytedance.sdk.openadsdk.core.ugeno.component;

import org.json.JSONObject;

/**
 * An ad's dynamic template as the ad carries it: its description, from which the ad's resource
 * info is read when the ad has none, and its settings (the config object in it, under a plain
 * key).
 */
public class DynamicTemplate {
    static final String CONFIG = "config";

    private final JSONObject json;

    public DynamicTemplate(JSONObject json) {
        this.json = json;
    }

    public JSONObject toJson() {
        return json;
    }

    /** The template's settings; null when it has none. */
    public JSONObject getConfig() {
        return json == null ? null : json.optJSONObject(CONFIG);
    }
}
