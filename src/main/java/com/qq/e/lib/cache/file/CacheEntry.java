package com.qq.e.lib.cache.file;

import java.io.File;

/** A cached file opened for the ad position it was stored for. */
public class CacheEntry {
    public final File file;
    public final String position;

    private CacheEntry(File file, String position) {
        this.file = file;
        this.position = position;
    }

    public static CacheEntry open(File file, String position) {
        return new CacheEntry(file, position);
    }
}
