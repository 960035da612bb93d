package com.vivo.mobilead.unified.base;

import android.app.Application;
import android.content.Context;
import android.view.View;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.lifecycle.ActivityLifecycleTracker;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.creative.AdCreative;
import com.vivo.mobilead.unified.IBidding;
import com.vivo.mobilead.unified.base.card.BaseAdView;
import com.vivo.mobilead.unified.base.card.NativeAdCardView;
import com.vivo.mobilead.unified.base.callback.AdRequestCallback;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.util.AdClickHandler;
import com.vivo.mobilead.util.ExecutorHelper;
import com.vivo.mobilead.util.ReportParams;
import com.vivo.mobilead.util.ReportUtil;

import java.util.List;

/**
 * What the public ad types share: one request of their ad type for the media's position, the ad
 * it brought, its price and the media's win or loss notice, and the tracking of its show and
 * clicks. Each type shows the ad in its view and says what its listener hears.
 */
public abstract class BaseAdPlugin implements AdRequestCallback, IBidding {

    /** The events of an ad's card view that onCardEvent hears. */
    protected static final int CARD_SHOW = 1;
    protected static final int CARD_CLICK = 2;
    protected static final int CARD_CLOSE = 3;

    protected final Context context;
    protected final AdParams adParams;
    protected AdInfo adInfo;
    protected MediaListener mediaListener;
    protected boolean destroyed;
    private int winPrice = -1;

    protected BaseAdPlugin(Context context, AdParams adParams) {
        this.context = context;
        this.adParams = adParams;
    }

    protected abstract int getAdType();

    protected abstract void onAdReady();

    protected abstract void onAdFailed(VivoAdError error);

    public void loadAd() {
        adInfo = null;
        // The first request of any unit starts tracking the app's activities.
        if (ReportParams.shouldTrackActivity() && context.getApplicationContext() instanceof Application) {
            ActivityLifecycleTracker.getInstance().register((Application) context.getApplicationContext());
        }
        ExecutorHelper.submit(AdRequestBuilder.create().setReqId(VivoAdHelper.from().createMySessionId())
                .setAdType(getAdType()).setPositionId(adParams.getPositionId()).setAdCount(adParams.getAdCount())
                .setFloorPrice(adParams.getFloorPrice()).setCallback(this));
    }

    @Override
    public void onSuccess(List<AdInfo> adInfos, long timeout) {
        if (destroyed) {
            return;
        }
        adInfo = adInfos.get(0);
        onAdReady();
    }

    @Override
    public void onFailed(AdError error) {
        if (!destroyed) {
            onAdFailed(new VivoAdError(error.getErrorCode(), error.getErrorMsg()));
        }
    }

    /** The ad shows: its exposure tracking URLs are sent. */
    protected void reportShow(AdInfo ad) {
        ReportUtil.reportAdThirdPartyEvent(ad, AdCreative.EXPOSURE, adParams.getSourceAppend(), null);
    }

    /** The ad's view was clicked: its click tracking URLs are sent and the click does what the ad asks. */
    protected void handleClick(AdInfo ad, AdModel model) {
        ReportUtil.reportAdThirdPartyEvent(ad, AdCreative.CLICK, adParams.getSourceAppend(), null);
        AdClickHandler.handleClick(context, ad, model == null ? new AdModel() : model);
    }

    /**
     * Binds the loaded ad to a native ad card in view (the card or a frame that holds it) for the
     * media: the view's first attach to a window is the show, a click on the ad or its button the
     * click, the card's close button the close; each is told to onCardEvent with the view.
     */
    protected <V extends View> V bindCard(NativeAdCardView card, final V view) {
        final AdInfo ad = adInfo;
        card.setActionListener(new BaseAdView.ActionListener() {
            @Override
            public void onAdClick(View clicked, AdInfo adInfo, AdModel adModel) {
                handleClick(ad, adModel);
                onCardEvent(CARD_CLICK, view);
            }

            @Override
            public void onButtonClick(View clicked, AdInfo adInfo, AdModel adModel) {
                onAdClick(clicked, adInfo, adModel);
            }

            @Override
            public void onCloseClick() {
                onCardEvent(CARD_CLOSE, view);
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            private boolean shown;

            @Override
            public void onViewAttachedToWindow(View v) {
                if (!shown) {
                    shown = true;
                    reportShow(ad);
                    onCardEvent(CARD_SHOW, view);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        card.bindData(ad, 0);
        return view;
    }

    /** A show, click or close of the view that bindCard gave the media. */
    protected void onCardEvent(int event, View view) {
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    @Override
    public int getPrice() {
        if (winPrice >= 0) {
            return winPrice;
        }
        return adInfo == null ? -1 : adInfo.getBidPrice();
    }

    @Override
    public String getPriceLevel() {
        return String.valueOf(getPrice());
    }

    @Override
    public void sendWinNotification(int price) {
        winPrice = price;
    }

    @Override
    public void sendLossNotification(int reason, int winPrice, int winBidder, String winBidderName) {
        adInfo = null;
    }

    public void destroy() {
        destroyed = true;
        adInfo = null;
    }
}
