package com.bytedance.sdk.openadsdk.core.model;

import org.json.JSONObject;

/** An ad request as the debug bridge reports it: its parameters. */
public class AdRequest {
    private final JSONObject params;

    public AdRequest(JSONObject params) {
        this.params = params;
    }

    public JSONObject getParams() {
        return params;
    }
}
