package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.view.View;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BaseAdPlugin;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.card.NativeAdCardView;
import com.vivo.mobilead.unified.base.dispatch.AdErrorDispatcher;

/**
 * The media's banner ad: loads one ad of its type for the media's position and hands the listener
 * the ad in a native ad card, whose show, clicks and close it tells.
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
            NativeAdCardView card = new NativeAdCardView(context);
            listener.onAdReady(bindCard(card, card));
        }
    }

    @Override
    protected void onCardEvent(int event, View view) {
        if (event == CARD_SHOW) {
            listener.onAdShow();
        } else if (event == CARD_CLICK) {
            listener.onAdClick();
        } else {
            listener.onAdClose();
        }
    }

    @Override
    protected void onAdFailed(VivoAdError error) {
        AdErrorDispatcher.notifyBannerFailed(listener, error);
    }
}
