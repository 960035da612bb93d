package com.bytedance.sdk.openadsdk.tools;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Marks the SDK's parts have reached, each under its number with the value it came with (the
 * live plugin's controller marks 20 and 21 once the plugin answers).
 */
public final class StateMarker {
    private static final Map<Integer, String> MARKS = new ConcurrentHashMap<>();

    private StateMarker() {
    }

    public static void mark(int state, String value) {
        MARKS.put(state, value == null ? "" : value);
    }

}
