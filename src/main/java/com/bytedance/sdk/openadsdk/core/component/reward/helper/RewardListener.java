package com.bytedance.sdk.openadsdk.core.component.reward.helper;

import com.bytedance.sdk.openadsdk.core.component.reward.RewardVideoAd;
import com.bytedance.sdk.openadsdk.external.api.ad.load.AdLoadListener;

/**
 * A reward or full-screen load's listener as the reward loaders tell it: the ad loaded, the ad
 * ready to show (its material cached), or the error; each goes to the host's load listener. Its
 * time is when the load was asked for.
 */
public class RewardListener {
    private final AdLoadListener listener;
    private final long lastTime = System.currentTimeMillis();

    public RewardListener(AdLoadListener listener) {
        this.listener = listener;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void onError(int code, String message) {
        if (listener != null) {
            listener.onError(code, message);
        }
    }

    public void onLoaded(RewardVideoAd ad) {
        if (listener != null) {
            listener.onAdLoaded(ad);
        }
    }

    public void onReady(RewardVideoAd ad) {
        if (listener != null) {
            listener.onAdCached(ad);
            listener.onCached();
        }
    }
}
