package com.vivo.mobilead.unified.icon;

import android.app.Activity;
import android.content.Context;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BaseAdPlugin;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.dispatch.AdErrorDispatcher;

/**
 * The media's float icon ad: loads one ad of its type for the media's position and tells the listener.
 */
public class UnifiedVivoFloatIconAdPlugin extends BaseAdPlugin {

    private final UnifiedVivoFloatIconAdListener listener;

    public UnifiedVivoFloatIconAdPlugin(Activity context, AdParams adParams, UnifiedVivoFloatIconAdListener listener) {
        super(context, adParams);
        this.listener = listener;
    }

    @Override
    protected int getAdType() {
        return 7;
    }

    @Override
    protected void onAdReady() {
        if (listener != null) {
            listener.onAdReady();
        }
    }

    @Override
    protected void onAdFailed(VivoAdError error) {
        AdErrorDispatcher.notifyFloatIconFailed(listener, error);
    }

    /**
     * Shows the loaded ad; without one there is nothing to show.
     */
    public void showAd(Activity activity) {
        if (adInfo != null && !destroyed && listener != null) {
            listener.onAdShow();
        }
    }

    public void showAd(Activity activity, int x, int y) {
        showAd(activity);
    }
}
