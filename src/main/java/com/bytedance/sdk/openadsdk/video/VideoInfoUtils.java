package com.bytedance.sdk.openadsdk.video;

import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.config.VideoInfo;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.VideoModelHolder;
import com.bytedance.sdk.openadsdk.ttderive.UIConfig;

/** Checks on an ad's primary video (VideoModelHolder's). */
public final class VideoInfoUtils {
    private VideoInfoUtils() {
    }

    /** The ad has a video to play: its primary video has an address. */
    public static boolean isVideo(AdModel model) {
        VideoInfo video = VideoModelHolder.getOrCreatePrimary(model);
        return video != null && !TextUtils.isEmpty(video.getVideoUrl());
    }

    /** The video's width and height agree with the size its resolution names. */
    public static boolean isConsistentSize(AdModel model) {
        VideoInfo video = VideoModelHolder.getOrCreatePrimary(model);
        if (video == null) {
            return false;
        }
        int[] size = video.parseResolution();
        return size != null && size.length >= 2 && size[0] == video.getWidth() && size[1] == video.getHeight();
    }

    /** The ad's video is a Lottie animation (the ad carries one). */
    public static boolean isLottieVideo(AdModel model) {
        return model != null && model.getLottieInfo() != null;
    }

    /** The ad's Lottie animation config. */
    public static UIConfig getLottieConfig(AdModel model) {
        return new UIConfig(model != null ? model.getLottieInfo() : null);
    }
}
