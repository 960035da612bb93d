package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BaseAdPlugin;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.dispatch.AdErrorDispatcher;

/**
 * The media's reward video ad: loads one ad of its type for the media's position and tells the listener.
 */
public class UnifiedVivoRewardVideoAdPlugin extends BaseAdPlugin {

    private final UnifiedVivoRewardVideoAdListener listener;

    public UnifiedVivoRewardVideoAdPlugin(Context context, AdParams adParams, UnifiedVivoRewardVideoAdListener listener) {
        super(context, adParams);
        this.listener = listener;
    }

    @Override
    protected int getAdType() {
        return 9;
    }

    @Override
    protected void onAdReady() {
        if (listener != null) {
            listener.onAdReady();
        }
    }

    @Override
    protected void onAdFailed(VivoAdError error) {
        AdErrorDispatcher.notifyRewardVideoFailed(listener, error);
    }

    /**
     * Shows the loaded ad; without one there is nothing to show.
     */
    public void showAd(Activity activity) {
        if (adInfo != null && !destroyed && listener != null) {
            listener.onAdShow();
        }
    }
}
