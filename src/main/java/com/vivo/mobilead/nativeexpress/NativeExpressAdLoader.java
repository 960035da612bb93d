/*
 * Loads one native express ad through the third-party NativeExpressAD SDK and translates its
 * callbacks into this SDK's result and event model. loadAd and loadBidAd both go through
 * requestNativeAd, which validates the parameters, builds and starts the SDK request, and reports
 * it. The anonymous adListener receives the SDK callbacks. A loaded view is kept in nativeAdView
 * and rendered, and only the render outcome is passed to notifyResult. Once createAdView has
 * wrapped nativeAdView in an eventDispatcher, click, close and exposure callbacks are forwarded to
 * the caller's listener.
 */
package com.vivo.mobilead.nativeexpress;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.manager.config.SdkConfig;
import com.vivo.mobilead.model.creative.AdCreative;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.error.ErrorCodes;
import com.vivo.mobilead.unified.base.detail.NativeAdRenderer;
import com.vivo.mobilead.unified.nativead.NativeAdBase;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.util.AdItem;
import com.vivo.mobilead.util.ReportUtil;

import java.util.List;

public class NativeExpressAdLoader extends NativeAdBase {

    /**
     * Set only in onADLoaded from the first list entry, and read by createAdView; it stays null
     * until a load succeeds.
     */
    private NativeExpressADView nativeAdView;

    public NativeExpressAdLoader(Context context, AdParams adParams) {
        super(context, adParams);
    }

    // A price is only available for bidding requests
    @Override
    public int getPrice() {
        if (!bidding) return -3002;
        return super.getPrice();
    }

    public void requestNativeAd(String payload) {
        // A missing context, missing params or blank position id fails at once through
        // notifyResult with code 402116, and no SDK request or request report is made.
        if (context == null || params == null || TextUtils.isEmpty(params.getPositionId())) {
            notifyResult(new AdItem()
                    .setSdkType(SdkConfig.sourceId)
                    .setErrorCode(402116)
                    .setErrorMsg(decrypt_string.decrypt(new int[]{52204, 109934, 110092, 103827, 106406, 79072, 81947, 88609, 81977}))
                    .setSuccess(false));
            return;
        }
        // A positive width fixes the ad to that width; otherwise the full-width default is kept.
        // For example, 0 keeps FULL_WIDTH and 360 gives ADSize(360, AUTO_HEIGHT), with height
        // always left to the SDK.
        int adWidth = getAdWidth(context, params.getNativeExpressWidth());
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        if (adWidth > 0) adSize = new ADSize(adWidth, ADSize.AUTO_HEIGHT);
        NativeExpressAD nativeAd;
        // A non-empty payload, the bid text passed in by loadBidAd, selects the SDK constructor
        // that takes it; plain loads pass null and use the constructor without it.
        if (!TextUtils.isEmpty(payload)) {
            nativeAd = new NativeExpressAD(context, adSize, params.getPositionId(), adListener
                    , payload);
        } else {
            nativeAd = new NativeExpressAD(context, adSize, params.getPositionId(), adListener);
        }
        VideoOption.Builder builder = new VideoOption.Builder();
        // Video ads start muted, can be controlled by the user, and follow the autoplay policy
        // taken from params.
        builder.setEnableUserControl(true).setAutoPlayPolicy(params.getVideoPolicy()).setAutoPlayMuted(true);
        nativeAd.setVideoOption(builder.build());
        // Asks the SDK for exactly one ad, which is why onADLoaded only looks at the first list
        // entry.
        nativeAd.loadAD(1);
        // The request is reported right after loadAD with the current bidding flag, so a bid load
        // must set bidding before calling this method.
        ReportUtil.reportThirdAdRequest(sourceInfo.adId, sourceInfo.posId, decrypt_string.decrypt(new int[]{5977, 109}), 1, 1, 1, SdkConfig.sourceId, 1, bidding);
    }

    @Override
    public void loadAd() {
        // A plain load has no bid payload, so bidding keeps whatever value it already has.
        requestNativeAd(null);
    }

    @Override
    public void loadBidAd(AdInfo adInfo, long timeoutMs) {
        String errorMsg = decrypt_string.decrypt(new int[]{4621, 95375, 96237, 85106, 83527, 126209, 104954, 99264, 104920});
        // Without bid info there is no payload to forward, so the load fails with the same error
        // code that requestNativeAd uses for bad parameters.
        if (adInfo == null || adInfo.getBidInfo() == null) {
            notifyResult(new AdItem()
                    .setErrorMsg(errorMsg)
                    .setErrorCode(402116)
                    .setSuccess(false)
                    .setSdkType(SdkConfig.sourceId));
            return;
        }
        try {
            // Sets bidding and adInfo before the request so that getPrice, the request report and
            // onADLoaded's setBidECPM see this bid.
            bidding = true;
            this.adInfo = adInfo;
            requestNativeAd(adInfo.getBidInfo().getText());
        } catch (Exception e) {
            notifyResult(new AdItem()
                    .setErrorMsg(errorMsg)
                    .setErrorCode(402116)
                    .setSuccess(false)
                    .setSdkType(SdkConfig.sourceId));
        }
    }

    @Override
    protected void createAdView() {
        // Does nothing until onADLoaded has stored a view, so the event callbacks below stay
        // silent for the caller's listener until this has run after a load.
        if (nativeAdView != null) {
            eventDispatcher = new NativeAdRenderer(context, nativeAdView,
                    sourceInfo.appId, sourceInfo.posId, sourceInfo.adId, this);
        }
    }


    /**
     * Field initialiser, so the listener exists before any request passes it to the SDK. Its
     * callbacks read the shared nativeAdView, adInfo, bidding and sourceInfo fields.
     */
    private NativeExpressAD.NativeExpressADListener adListener = new NativeExpressAD.NativeExpressADListener() {

        @Override
        public void onADClicked(NativeExpressADView nativeExpressADView) {
            // Forwards only when both the caller's listener and the renderer exist; the click
            // reports below are sent either way.
            if (listener != null && eventDispatcher != null) {
                ((UnifiedVivoNativeExpressAdListener) listener).onAdClick(eventDispatcher);
            }
            ReportUtil.reportThirdAdClick(decrypt_string.decrypt(new int[]{38771, 71}), String.valueOf(SdkConfig.sourceId), sourceInfo.appId, sourceInfo.posId, sourceInfo.adId, 1, false, bidding);
            ReportUtil.reportAdThirdPartyEvent(adInfo, AdCreative.CLICK, null, null);
        }

        @Override
        public void onADClosed(NativeExpressADView nativeExpressADView) {
            if (listener != null && eventDispatcher != null) {
                ((UnifiedVivoNativeExpressAdListener) listener).onAdClose(eventDispatcher);
            }
        }

        @Override
        public void onADExposure(NativeExpressADView nativeExpressADView) {
            if (listener != null && eventDispatcher != null) {
                ((UnifiedVivoNativeExpressAdListener) listener).onAdShow(eventDispatcher);
            }
            // Elapsed milliseconds since the inherited startTime, which is sent as the show
            // latency.
            long time = System.currentTimeMillis() - startTime;
            ReportUtil.reportThirdAdShow(decrypt_string.decrypt(new int[]{24199, 179}), String.valueOf(SdkConfig.sourceId), sourceInfo.appId, sourceInfo.posId, sourceInfo.adId, time, 1, bidding);
            ReportUtil.reportAdThirdPartyEvent(adInfo, AdCreative.EXPOSURE, null, null);
        }

        @Override
        public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onADLoaded(List<NativeExpressADView> list) {
            // A null, empty or null-first list counts as a load failure; it is reported and
            // notified here because no render callback will follow.
            if (list != null && list.size() > 0 && list.get(0) != null) {
                nativeAdView = list.get(0);
                if (adInfo != null) {
                    // Passes the bid price to the SDK view only when adInfo has been set, which
                    // among the shown methods only loadBidAd does.
                    nativeAdView.setBidECPM(adInfo.getBidPrice());
                }
                // Success is not notified yet; the result waits for onRenderSuccess or
                // onRenderFail.
                nativeAdView.render();
            } else {
                notifyResult(new AdItem()
                        .setErrorMsg(decrypt_string.decrypt(new int[]{2254, 93772, 93486, 87729, 89220, 128962, 99129, 104707, 99099}))
                        .setErrorCode(402116)
                        .setSuccess(false)
                        .setSdkType(SdkConfig.sourceId));
                ReportUtil.reportThirdAdResponse(sourceInfo.adId, sourceInfo.posId
                        , decrypt_string.decrypt(new int[]{34555, 207}), sourceInfo.appId, 1, 1
                        , 2, 402116, decrypt_string.decrypt(new int[]{34087, 123813, 123079, 121688, 119149, 96811, 69328, 70890, 69362})
                        , SdkConfig.sourceId, bidding);
            }
        }

        @Override
        public void onNoAD(AdError adError) {
            String msg = decrypt_string.decrypt(new int[]{55956});
            // With no AdError the fallback code is -1. The caller receives the value returned by
            // ErrorCodes.parseFirstCode, while the report receives the raw code and message.
            int code = -1;
            if (adError != null) {
                code = adError.getErrorCode();
                msg = adError.getErrorMsg();
            }
            notifyResult(new AdItem()
                    .setErrorMsg(msg)
                    .setErrorCode(ErrorCodes.parseFirstCode(code))
                    .setSuccess(false)
                    .setSdkType(SdkConfig.sourceId));
            ReportUtil.reportThirdAdResponse(sourceInfo.adId, sourceInfo.posId
                    , decrypt_string.decrypt(new int[]{21524, 32}), sourceInfo.appId, 1, 1
                    , 2, code, msg, SdkConfig.sourceId, bidding);
        }

        @Override
        public void onRenderFail(NativeExpressADView nativeExpressADView) {
            notifyResult(new AdItem()
                    .setErrorMsg(decrypt_string.decrypt(new int[]{47542, 122676, 121942, 124873, 126460, 83642, 78401, 75899, 78435}))
                    .setErrorCode(402116)
                    .setSuccess(false)
                    .setSdkType(SdkConfig.sourceId));
            // Destroys the view that failed to render. nativeAdView still refers to it, so
            // createAdView would wrap the destroyed view.
            if (nativeExpressADView != null) nativeExpressADView.destroy();
            ReportUtil.reportThirdAdResponse(sourceInfo.adId, sourceInfo.posId
                    , decrypt_string.decrypt(new int[]{22220, 248}), sourceInfo.appId, 1, 1
                    , 2, 402116
                    , decrypt_string.decrypt(new int[]{59416, 102042, 101880, 112231, 113746, 71444, 91119, 96725, 91085})
                    , SdkConfig.sourceId, bidding);
        }

        @Override
        public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
            // The only place a successful result is notified, so a caller sees success only after
            // the ad has been loaded and rendered.
            notifyResult(new AdItem()
                    .setSuccess(true)
                    .setSdkType(SdkConfig.sourceId));
            ReportUtil.reportThirdAdResponse(sourceInfo.adId, sourceInfo.posId
                    , decrypt_string.decrypt(new int[]{36692, 96}), sourceInfo.appId, 1, 1
                    , 1, -10000, decrypt_string.decrypt(new int[]{62240})
                    , SdkConfig.sourceId, bidding);
        }
    };
}
