package com.bytedance.sdk.openadsdk.core.express.render;

import com.bytedance.sdk.openadsdk.api.model.ad.FeedAdResult;

/** The renderer of an express ad's template, as the ad's express view keeps it: the feed ad whose video it shows. */
public class AdRenderer {
    private FeedAdResult videoAd;

    public void setVideoAd(FeedAdResult videoAd) {
        this.videoAd = videoAd;
    }
}
