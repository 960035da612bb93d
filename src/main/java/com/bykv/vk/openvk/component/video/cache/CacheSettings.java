package com.bykv.vk.openvk.component.video.cache;

import com.bykv.vk.openvk.component.video.cache4.VideoConfig;

/**
 * How many videos each cache folder keeps: the settings' cache count.
 */
public final class CacheSettings {

    private CacheSettings() {
    }

    public static int getPrimaryKeepCount() {
        return VideoConfig.getMaxCacheCount();
    }

    public static int getSecondaryKeepCount() {
        return VideoConfig.getMaxCacheCount();
    }

    public static int getTertiaryKeepCount() {
        return VideoConfig.getMaxCacheCount();
    }

    public static int getQuaternaryKeepCount() {
        return VideoConfig.getMaxCacheCount();
    }
}
