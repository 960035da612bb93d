package com.ss.android.socialbase.downloader.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map that drops its eldest entry once it holds more than its maximum size. In access order
 * (the default) the eldest is the least recently used.
 */
public class KeyedLruCache<K, V> extends LinkedHashMap<K, V> {
    private final int maxSize;

    public KeyedLruCache() {
        this(4, 4);
    }

    public KeyedLruCache(int initialCapacity, int maxSize) {
        this(initialCapacity, maxSize, true);
    }

    public KeyedLruCache(int initialCapacity, int maxSize, boolean accessOrder) {
        super(initialCapacity, 0.75f, accessOrder);
        this.maxSize = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > maxSize;
    }
}
