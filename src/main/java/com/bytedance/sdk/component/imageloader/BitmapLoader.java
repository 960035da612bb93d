package com.bytedance.sdk.component.imageloader;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The decoded-bitmap memory cache, sized in bytes.
 */
public class BitmapLoader implements ScaleListener {
    private final int maxSize;
    private final LruCache<String, Bitmap> cache;

    public BitmapLoader(int maxSize) {
        this.maxSize = maxSize;
        this.cache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public Bitmap get(String key) {
        return cache.get(key);
    }

    public void put(String key, Bitmap bitmap) {
        cache.put(key, bitmap);
    }

    @Override
    public void onScale(double t) {
        if (t > 0) {
            cache.trimToSize((int) (maxSize * (1 - Math.min(t, 1))));
        }
    }
}
