package com.bytedance.sdk.component.imageloader;

import android.util.LruCache;

/**
 * The memory cache of images' bytes, sized in bytes.
 */
public class ByteCache implements ScaleListener {
    private final int maxSize;
    private final LruCache<String, byte[]> cache;

    public ByteCache(int maxSize) {
        this.maxSize = maxSize;
        this.cache = new LruCache<String, byte[]>(maxSize) {
            @Override
            protected int sizeOf(String key, byte[] value) {
                return value.length;
            }
        };
    }

    public byte[] get(String key) {
        return cache.get(key);
    }

    public void put(String key, byte[] bytes) {
        cache.put(key, bytes);
    }

    @Override
    public void onScale(double t) {
        if (t > 0) {
            cache.trimToSize((int) (maxSize * (1 - Math.min(t, 1))));
        }
    }
}
