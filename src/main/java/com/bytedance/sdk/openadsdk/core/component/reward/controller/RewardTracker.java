package com.bytedance.sdk.openadsdk.core.component.reward.controller;

import com.bykv.vk.openvk.component.video.api.config.VideoCacheConfig;
import com.bykv.vk.openvk.component.video.api.player.VideoEngine;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

import java.util.HashMap;
import java.util.Map;

/**
 * What the reward page's play reports are about (DrawRewardController's): the
 * ad in view, the engine that plays it and its video config, and the page's extra values.
 */
public final class RewardTracker {
    private static volatile AdModel ad;
    private static volatile VideoEngine engine;
    private static volatile VideoCacheConfig config;
    private static final Map<String, Object> EXTRAS = new HashMap<>();

    private RewardTracker() {
    }

    public static void track(AdModel model, VideoEngine video, VideoCacheConfig videoConfig) {
        ad = model;
        engine = video;
        config = videoConfig;
    }

    public static void trackExtra(Map<String, Object> extra) {
        synchronized (EXTRAS) {
            EXTRAS.clear();
            if (extra != null) {
                EXTRAS.putAll(extra);
            }
        }
    }

    public static AdModel getAd() {
        return ad;
    }

    public static Map<String, Object> getExtras() {
        synchronized (EXTRAS) {
            return new HashMap<>(EXTRAS);
        }
    }
}
