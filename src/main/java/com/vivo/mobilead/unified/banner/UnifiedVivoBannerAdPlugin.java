package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.content.Context;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BaseAdPlugin;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.dispatch.AdErrorDispatcher;

/**
 * The media's banner ad: loads one ad of its type for the media's position and tells the listener.
 */
public class UnifiedVivoBannerAdPlugin extends BaseAdPlugin {

    private final UnifiedVivoBannerAdListener listener;

    public UnifiedVivoBannerAdPlugin(Activity context, AdParams adParams, UnifiedVivoBannerAdListener listener) {
        super(context, adParams);
        this.listener = listener;
    }

    @Override
    protected int getAdType() {
        return 3;
    }

    @Override
    protected void onAdReady() {
        if (listener != null) {
            listener.onAdReady();
        }
    }

    @Override
    protected void onAdFailed(VivoAdError error) {
        AdErrorDispatcher.notifyBannerFailed(listener, error);
    }
}
