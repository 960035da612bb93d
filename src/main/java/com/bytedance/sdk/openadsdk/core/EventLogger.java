package com.bytedance.sdk.openadsdk.core;

import android.os.SystemClock;

import com.bytedance.sdk.component.utils.LogUtils;

/**
 * A named timing log: mark writes an event with the milliseconds since the log was made,
 * markWithValue an event with a value of its own, both to the SDK's log under the log's name.
 */
public class EventLogger {
    private final String name;
    private final long start = SystemClock.elapsedRealtime();

    private EventLogger(String name) {
        this.name = name;
    }

    public static EventLogger create(String name) {
        return new EventLogger(name);
    }

    public void mark(String event) {
        markWithValue(event, SystemClock.elapsedRealtime() - start);
    }

    public void markWithValue(String event, long value) {
        LogUtils.debug(name, event + " " + value);
    }
}
