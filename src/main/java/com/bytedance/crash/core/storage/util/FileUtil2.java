package com.bytedance.crash.core.storage.util;

/**
 * One row of the report event table: a key and the time it was recorded.
 */
public class FileUtil2 {
    public final String key;
    public final long time;

    public FileUtil2(String key, long time) {
        this.key = key;
        this.time = time;
    }
}
