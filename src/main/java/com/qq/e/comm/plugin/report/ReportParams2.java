package com.qq.e.comm.plugin.report;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Free-form extra fields of a report, kept as a JSON object.
 */
public class ReportParams2 {
    private final JSONObject data;

    public ReportParams2() {
        this(new JSONObject());
    }

    public ReportParams2(JSONObject data) {
        this.data = data == null ? new JSONObject() : data;
    }

    public ReportParams2 put(String key, Object value) {
        try {
            data.putOpt(key, value);
        } catch (JSONException e) {
            // a key that JSON refuses is left out
        }
        return this;
    }

    public ReportParams2 add(String key, String value) {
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
