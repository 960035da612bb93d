package com.bytedance.sdk.openadsdk.helper;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.VideoModelHolder;

/**
 * Whether a cached ad's video is fetched ahead again before the ad shows (the reward flow asks it
 * for a playable ad, whose page is readied first).
 */
public final class VideoPreloadPolicy {
    private VideoPreloadPolicy() {
    }

    /** Only an ad whose video has an address to play from. */
    public static boolean shouldPreload(AdModel ad) {
        return VideoModelHolder.getVideoModel(ad) != null && !TextUtils.isEmpty(VideoModelHolder.getPlayUrl(ad));
    }
}
