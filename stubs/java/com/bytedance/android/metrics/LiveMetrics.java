package com.bytedance.android.metrics;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the live SDK's metrics library (not part of this project, served by no registry):
 * one live-room event, built by LiveMetricsBuilder.
 */
public class LiveMetrics {
    final Map<String, Object> values = new LinkedHashMap<>();

    /** The event's fields and the given parameters as one JSON object, leaving out empty values. */
    public static JSONObject filterParam(LiveMetrics metrics, Map<String, String> params) throws JSONException {
        JSONObject json = new JSONObject();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null && !entry.getValue().isEmpty()) {
                    json.put(entry.getKey(), entry.getValue());
                }
            }
        }
        for (Map.Entry<String, Object> entry : metrics.values.entrySet()) {
            if (entry.getValue() != null) {
                json.put(entry.getKey(), entry.getValue());
            }
        }
        return json;
    }
}
