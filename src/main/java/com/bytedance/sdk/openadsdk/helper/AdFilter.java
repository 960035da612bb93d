package com.bytedance.sdk.openadsdk.helper;

import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.VideoModelHolder;

/**
 * Whether an ad's video comes from its video settings (VideoModelHolder.getVideoSettings) rather
 * than from its own video info: so for an ad whose holder has such settings.
 */
public final class AdFilter {
    private AdFilter() {
    }

    /** The ad's video plays a limited number of loops (its primary video names a loop count). */
    public static boolean hasLoopLimit(AdModel ad) {
        com.bykv.vk.openvk.component.video.api.config.VideoInfo video = VideoModelHolder.getOrCreatePrimary(ad);
        return video != null && video.getLoopCount() > 0;
    }

    public static boolean isApplicable(AdModel ad) {
        return ad != null && VideoModelHolder.getVideoSettings(ad) != null;
    }
}
