package com.bytedance.crash.core.storage.util;

/**
 * One row of the report event table: a key and the time it was recorded.
 */
public class EventRow {
    public final String key;
    public final long time;

    public EventRow(String key, long time) {
        this.key = key;
        this.time = time;
    }
}
