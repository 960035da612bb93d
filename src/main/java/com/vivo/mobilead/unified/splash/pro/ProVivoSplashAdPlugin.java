package com.vivo.mobilead.unified.splash.pro;

import android.app.Activity;
import android.content.Context;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BaseAdPlugin;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * The media's splash ad: loads one ad of its type for the media's position and tells the listener;
 * a ready ad shows at once. Its view, SplashAdViewController, binds a virtual-view template that only
 * the ad loader's template path builds and the virtual-view engine renders none, so the show is
 * told as a failure (40219, nothing to render).
 */
public class ProVivoSplashAdPlugin extends BaseAdPlugin {

    private final ProVivoSplashAdListener listener;

    public ProVivoSplashAdPlugin(Context context, ProVivoSplashAdListener listener, AdParams adParams) {
        super(context, adParams);
        this.listener = listener;
    }

    @Override
    protected int getAdType() {
        return 2;
    }

    @Override
    protected void onAdReady() {
        if (listener != null) {
            listener.onAdReady();
            listener.onAdFailed(new VivoAdError(40219, "no splash view to show the ad in"));
        }
    }

    @Override
    protected void onAdFailed(VivoAdError error) {
        if (listener != null) {
            listener.onAdFailed(error);
        }
    }
}
