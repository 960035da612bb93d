package com.vivo.mobilead.unified.nativead;

import android.app.Activity;
import android.view.View;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BaseAdPlugin;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.card.NativeAdCardView;
import com.vivo.mobilead.unified.base.detail.NativeAdRenderer;
import com.vivo.mobilead.unified.base.dispatch.AdErrorDispatcher;

/**
 * The media's native express ad: loads one ad of its type for the media's position and hands the
 * listener the ad's view, a native ad card in a NativeAdRenderer, whose show, clicks and close it
 * tells with that view.
 */
public class UnifiedVivoNativeExpressAdPlugin extends BaseAdPlugin {

    private final UnifiedVivoNativeExpressAdListener listener;

    public UnifiedVivoNativeExpressAdPlugin(Activity context, AdParams adParams, UnifiedVivoNativeExpressAdListener listener) {
        super(context, adParams);
        this.listener = listener;
    }

    @Override
    protected int getAdType() {
        return 6;
    }

    @Override
    protected void onAdReady() {
        if (listener != null) {
            NativeAdCardView card = new NativeAdCardView(context);
            listener.onAdReady(bindCard(card, new NativeAdRenderer(context, card, null, adParams.getPositionId(), null, null)));
        }
    }

    @Override
    protected void onCardEvent(int event, View view) {
        if (event == CARD_SHOW) {
            listener.onAdShow((NativeAdRenderer) view);
        } else if (event == CARD_CLICK) {
            listener.onAdClick((NativeAdRenderer) view);
        } else {
            listener.onAdClose((NativeAdRenderer) view);
        }
    }

    @Override
    protected void onAdFailed(VivoAdError error) {
        AdErrorDispatcher.notifyNativeExpressFailed(listener, error);
    }
}
