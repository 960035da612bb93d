package com.bytedance.sdk.component.dispatch.config;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the expose configs that a view reports when it hands a request on (a tip's expose data
 * before its dispatch request), in the order they came.
 */
public class ConfigTracker {
    private static final List<JSONObject> REPORTED = new CopyOnWriteArrayList<>();

    public static List<JSONObject> getReported() {
        return REPORTED;
    }

    public static class Reporter {
        public static void report(JSONObject config) {
            if (config != null) {
                REPORTED.add(config);
            }
        }
    }
}
