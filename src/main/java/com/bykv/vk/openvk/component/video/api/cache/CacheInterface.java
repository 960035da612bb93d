package com.bykv.vk.openvk.component.video.api.cache;

import com.bykv.vk.openvk.component.video.api.config.VideoCacheConfig;

/**
 * The video cache's four folders under a root, their trimming, and what a video has cached.
 */
public interface CacheInterface {

    void setRootPath(String rootPath);

    String getPrimaryDir();

    String getSecondaryDir();

    String getTertiaryDir();

    String getQuaternaryDir();

    void trimCache();

    boolean isCached(VideoCacheConfig config);

    long getCacheSize(VideoCacheConfig config);
}
