package com.vivo.mobilead.unified.nativead;

import android.content.Context;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.listener.ResponseListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.detail.NativeAdRenderer;
import com.vivo.mobilead.util.AdItem;
import com.vivo.mobilead.util.DensityUtils;

/**
 * A native ad that the mediation loads through another ad SDK: the media's params, the other
 * SDK's app, position and ad ids, whether it bids, the media's listener, and the view that the
 * media gets once the ad is ready. The load's result goes to the mediation (ResponseListener).
 */
public abstract class NativeAdBase {

    protected final Context context;
    protected final AdParams params;
    protected final SourceInfo sourceInfo = new SourceInfo();
    protected final long startTime = System.currentTimeMillis();
    protected boolean bidding;
    protected AdInfo adInfo;
    protected Object listener;
    protected NativeAdRenderer eventDispatcher;
    private ResponseListener responseListener;

    public NativeAdBase(Context context, AdParams params) {
        this.context = context;
        this.params = params;
    }

    public abstract void loadAd();

    public abstract void loadBidAd(AdInfo adInfo, long timeoutMs);

    /** Builds the view that the media gets (eventDispatcher) from the loaded ad. */
    protected abstract void createAdView();

    public void setSourceInfo(String appId, String posId, String adId) {
        sourceInfo.appId = appId;
        sourceInfo.posId = posId;
        sourceInfo.adId = adId;
    }

    public void setListener(Object listener) {
        this.listener = listener;
    }

    public void setResponseListener(ResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    /** The bid's price; -1 before a bid. */
    public int getPrice() {
        return adInfo == null ? -1 : adInfo.getBidPrice();
    }

    /** The media's width in dp, at most the screen's; a width the media did not set stays as it is. */
    protected int getAdWidth(Context context, int width) {
        return Math.min(width, DensityUtils.px2dip(context, context.getResources().getDisplayMetrics().widthPixels));
    }

    /** A ready ad gets its view; the result goes to the mediation. */
    protected void notifyResult(AdItem item) {
        if (item.isSuccess()) {
            createAdView();
        }
        if (responseListener != null) {
            responseListener.onAdResult(item);
        }
    }

    public static class SourceInfo {
        public String appId;
        public String posId;
        public String adId;
    }
}
