package com.bykv.vk.openvk.component.video.cache;

/**
 * One cached video as VideoCache stores it: the key, its MIME type, its total length, the cache
 * type (0 the LRU disk cache, 1 the directory cache) and the request details as JSON.
 */
public class CacheEntry {

    public final String key;

    public final String mimeType;

    public final int length;

    public final int type;

    public final String extra;

    public CacheEntry(String key, String mimeType, int length, int type, String extra) {
        this.key = key;
        this.mimeType = mimeType;
        this.length = length;
        this.type = type;
        this.extra = extra;
    }
}
