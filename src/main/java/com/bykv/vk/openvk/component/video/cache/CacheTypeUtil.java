package com.bykv.vk.openvk.component.video.cache;

/**
 * The cache type of a request: 1 for the directory cache, 0 for the LRU disk cache.
 */
public final class CacheTypeUtil {

    private CacheTypeUtil() {
    }

    public static int getCacheType(boolean directoryCache) {
        return directoryCache ? 1 : 0;
    }
}
