package com.bytedance.sdk.openadsdk.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One tracking record: its id and the values it was made with, written out as JSON with the
 * time it is sent under.
 */
public class TrackRecord {
    private final long id;
    private final JSONObject values;

    public TrackRecord(long id, JSONObject values) {
        this.id = id;
        this.values = values;
    }

    public long getId() {
        return id;
    }

    /** A copy of the values, with time added when it is not negative. */
    public JSONObject toJson(long time) {
        JSONObject json = new JSONObject();
        try {
            if (values != null) {
                json = new JSONObject(values.toString());
            }
            if (time >= 0) {
                json.put("time", time);
            }
        } catch (JSONException ignored) {
        }
        return json;
    }
}
