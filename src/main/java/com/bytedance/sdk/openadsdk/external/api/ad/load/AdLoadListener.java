package com.bytedance.sdk.openadsdk.external.api.ad.load;

import com.bytedance.sdk.openadsdk.model.api.response.AdResponse;

/**
 * The host's listener of an ad load: the ad loaded, its material cached, or the error. Each event
 * is passed on to the listener it wraps, where one is given; a host overrides the ones it hears.
 */
public abstract class AdLoadListener {
    private final AdLoadListener inner;

    public AdLoadListener(AdLoadListener inner) {
        this.inner = inner;
    }

    public void onError(int code, String message) {
        if (inner != null) {
            inner.onError(code, message);
        }
    }

    public void onAdLoaded(AdResponse ad) {
        if (inner != null) {
            inner.onAdLoaded(ad);
        }
    }

    public void onAdCached(AdResponse ad) {
        if (inner != null) {
            inner.onAdCached(ad);
        }
    }

    public void onCached() {
        if (inner != null) {
            inner.onCached();
        }
    }
}
