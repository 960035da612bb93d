package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.content.Context;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BaseAdPlugin;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.dispatch.AdErrorDispatcher;

/**
 * The media's interstitial ad: loads one ad of its type for the media's position and tells the listener.
 */
public class UnifiedVivoInterstitialAdPlugin extends BaseAdPlugin {

    private final UnifiedVivoInterstitialAdListener listener;

    public UnifiedVivoInterstitialAdPlugin(Activity context, AdParams adParams, UnifiedVivoInterstitialAdListener listener) {
        super(context, adParams);
        this.listener = listener;
    }

    @Override
    protected int getAdType() {
        return 4;
    }

    @Override
    protected void onAdReady() {
        if (listener != null) {
            listener.onAdReady();
        }
    }

    @Override
    protected void onAdFailed(VivoAdError error) {
        AdErrorDispatcher.notifyInterstitialFailed(listener, error);
    }

    /**
     * Shows the loaded ad; without one there is nothing to show.
     */
    public void showAd(Activity activity) {
        if (adInfo != null && !destroyed && listener != null) {
            listener.onAdShow();
        }
    }

    public void showAd() {
        showAd((Activity) context);
    }

    public void loadVideoAd() {
        loadAd();
    }

    public void showVideoAd(Activity activity) {
        showAd(activity);
    }
}
