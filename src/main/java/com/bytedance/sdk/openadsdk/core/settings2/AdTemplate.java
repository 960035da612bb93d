package com.bytedance.sdk.openadsdk.core.settings2;

import org.json.JSONObject;

/**
 * An ad's page template as the ad's JSON gives it: its id (the key of the cached template
 * resource), name, css and content. The keys are plain names.
 */
public class AdTemplate {
    private final JSONObject json;

    private AdTemplate(JSONObject json) {
        this.json = json;
    }

    /** Null for a null object. */
    public static AdTemplate from(JSONObject json) {
        return json == null ? null : new AdTemplate(json);
    }

    public String getId() {
        return json.optString("id", null);
    }

    public String getName() {
        return json.optString("name", null);
    }

    public String getCss() {
        return json.optString("css", null);
    }

    public String getContent() {
        return json.optString("content", null);
    }
}
