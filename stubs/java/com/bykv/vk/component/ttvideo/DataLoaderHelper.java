/*
 * Stand-in for the video engine's cache helper (see TTVideoEngine): the cache info it reports.
 */
package com.bykv.vk.component.ttvideo;

public final class DataLoaderHelper {

    private DataLoaderHelper() {
    }

    public static final class DataLoaderCacheInfo {
        public long mCacheSizeFromZero;
        public long mMediaSize;
    }
}
