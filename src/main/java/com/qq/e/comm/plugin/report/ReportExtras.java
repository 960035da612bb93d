package com.qq.e.comm.plugin.report;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Free-form extra fields of a report, kept as a JSON object.
 */
public class ReportExtras {
    private final JSONObject data;

    public ReportExtras() {
        this(new JSONObject());
    }

    public ReportExtras(JSONObject data) {
        this.data = data == null ? new JSONObject() : data;
    }

    public ReportExtras put(String key, Object value) {
        try {
            data.putOpt(key, value);
        } catch (JSONException e) {
            // a key that JSON refuses is left out
        }
        return this;
    }

    public ReportExtras add(String key, String value) {
        return put(key, value);
    }

    public JSONObject getData() {
        return data;
    }

    @Override
    public String toString() {
        return data.toString();
    }
}
