package com.bytedance.sdk.openadsdk.core.component.splash.data.model;

import android.content.Context;

import com.bytedance.sdk.openadsdk.ad.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashAdInfo;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashAdResult;

/** What a splash view is bound with (SplashAdView.bindSplashAd): the loaded ad, its material result, the slot and context. */
public class SplashLoadParams {
    private final Context context;
    private final AdSlot adSlot;
    private final SplashAdInfo adInfo;
    private final SplashAdResult adResult;
    private final boolean cached;

    public SplashLoadParams(Context context, AdSlot adSlot, SplashAdInfo adInfo, SplashAdResult adResult, boolean cached) {
        this.context = context;
        this.adSlot = adSlot;
        this.adInfo = adInfo;
        this.adResult = adResult;
        this.cached = cached;
    }

    public Context getContext() {
        return context;
    }

    public AdSlot getAdSlot() {
        return adSlot;
    }

    public String getSlotId() {
        return adSlot == null ? null : adSlot.getSlotId();
    }

    /** The slot's code id, as the load state records it. */
    public String getCodeId() {
        return getSlotId();
    }

    public SplashAdInfo getAdInfo() {
        return adInfo;
    }

    public SplashAdResult getAdResult() {
        return adResult;
    }

    public boolean isCached() {
        return cached;
    }
}
