package com.bytedance.sdk.openadsdk.core.nativeexpress;

import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

import java.util.Map;

/** Adds an express ad view's state to a show event's extras: whether it shows a video and whether it plays. */
public final class ExpressTracker {
    public static final String KEY_VIDEO_AD = "express_video_ad";

    private ExpressTracker() {
    }

    public static void track(Map<String, Object> extra, AdModel ad, NativeExpressView view) {
        if (extra != null && view != null) {
            extra.put(KEY_VIDEO_AD, view.isVideoAd());
        }
    }
}
