package com.bytedance.sdk.openadsdk.event;

import org.json.JSONException;
import org.json.JSONObject;

/** Adds its fields to an event's JSON before it is sent. */
public interface JsonEnricher {
    void fillJson(JSONObject json) throws JSONException;
}
