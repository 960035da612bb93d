package com.bytedance.sdk.openadsdk.report.payload;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.event.JsonEnricher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One video event of an ad as metrics.AdEventReporter sends it: the ad, the event's tag (the ad's
 * material name), its base parameters and the payload that adds its own fields, with the reporter's
 * cache-only mark (nothing in the files reads it back).
 */
public class AdEventWrapper<T extends JsonEnricher> {
    private final AdModel adModel;
    private final String eventName;
    private final JSONObject params;
    private final T payload;
    private boolean cacheOnly;

    public AdEventWrapper(AdModel adModel, String eventName, JSONObject params, T payload) {
        this.adModel = adModel;
        this.eventName = eventName;
        this.params = params;
        this.payload = payload;
    }

    public AdModel getAdModel() {
        return adModel;
    }

    public String getEventName() {
        return eventName;
    }

    public T getPayload() {
        return payload;
    }

    public void setCacheOnly(boolean cacheOnly) {
        this.cacheOnly = cacheOnly;
    }

    /** An event of an ad under a tag. */
    public boolean isValid() {
        return adModel != null && !TextUtils.isEmpty(eventName);
    }

    /** A copy of the base parameters (empty when none), for the payload to add its fields to. */
    public JSONObject toJsonObject() {
        if (params == null) {
            return new JSONObject();
        }
        try {
            return new JSONObject(params.toString());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
