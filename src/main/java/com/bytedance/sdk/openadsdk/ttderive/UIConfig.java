package com.bytedance.sdk.openadsdk.ttderive;

import org.json.JSONObject;

/** A Lottie ad's animation config (the ad's JSON for it; empty when it has none). */
public class UIConfig {
    private final JSONObject json;

    public UIConfig(JSONObject json) {
        this.json = json != null ? json : new JSONObject();
    }

    public JSONObject getJson() {
        return json;
    }
}
