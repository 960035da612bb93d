package com.bytedance.sdk.openadsdk.tools;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The last value that the SDK looked up for each kind of device information (7: the report's
 * config value), kept for the SDK's own diagnostics.
 */
public final class InfoRecorder {
    private static final Map<Integer, String> RECORDS = new ConcurrentHashMap<>();

    private InfoRecorder() {
    }

    public static void record(int kind, String value) {
        if (value != null) {
            RECORDS.put(kind, value);
        }
    }

    public static String get(int kind) {
        return RECORDS.get(kind);
    }
}
