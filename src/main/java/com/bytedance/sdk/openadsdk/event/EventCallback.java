package com.bytedance.sdk.openadsdk.event;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds an event's own parameters to its JSON when the event is sent.
 */
public interface EventCallback {
    void fillParams(JSONObject params) throws JSONException;
}
