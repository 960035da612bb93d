package com.vivo.mobilead.util;

import android.net.Uri;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdPlayState;
import com.vivo.ad.model.RankItem;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.model.creative.AdCreative;
import com.vivo.mobilead.network.BaseRequest;
import com.vivo.mobilead.network.HttpTask;
import com.vivo.mobilead.network.HttpUtils;
import com.vivo.mobilead.network.ResponseData;
import com.vivo.mobilead.store.AdCacheStore;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.AdTaskExecutor;

import java.util.List;
import java.util.Map;

/**
 * Reports the app-download and install steps of an ad to the ad server's report address, one
 * GET each with the event, the ad's position and the step's values; a report that can't be sent
 * is kept in the report store for a later retry. An ad's own tracking URLs are filled and sent
 * the same way.
 */
public class ReportUtil {

    public static void reportStartDownload(AdInfo ad, int source, int sourceType, String traceId) {
        send("startDownload", ad, "source", source, "sourceType", sourceType, "trace", traceId);
    }

    public static void reportPauseDownload(AdInfo ad, String traceId) {
        send("pauseDownload", ad, "trace", traceId);
    }

    public static void reportResumeDownload(AdInfo ad, int source, String traceId) {
        send("resumeDownload", ad, "source", source, "trace", traceId);
    }

    public static void reportCompleteDownload(AdInfo ad, int result, int errorCode, String traceId) {
        send("completeDownload", ad, "result", result, "error", errorCode, "trace", traceId);
    }

    public static void reportStartInstall(AdInfo ad) {
        send("startInstall", ad);
    }

    public static void reportInstallUp(AdInfo ad, int shown) {
        send("installUp", ad, "shown", shown);
    }

    public static void reportCompleteInstall(AdInfo ad, int result) {
        send("completeInstall", ad, "result", result);
    }

    public static void reportThirdSdkInit(int sdkType, String appId, String packageName, String versionName,
            String versionCode) {
        send("thirdSdkInit", null, "sdk", sdkType, "appId", appId, "pkg", packageName, "versionName", versionName,
                "versionCode", versionCode);
    }

    public static void reportGdtAdClick(String appId, int count) {
        send("gdtAdClick", null, "appId", appId, "count", count);
    }

    public static void reportGdtAdExposure(String appId, int count) {
        send("gdtAdExposure", null, "appId", appId, "count", count);
    }

    /**
     * A load that the media makes through the Kuaishou SDK (com.ks.adapter), by position and ad type.
     */
    public static void reportKsAdRequest(String posId, int adType) {
        send("ksAdRequest", null, "pos", posId, "type", adType);
    }

    public static void reportKsAdResponse(String posId, int code) {
        send("ksAdResponse", null, "pos", posId, "code", code);
    }

    /**
     * A load, click, show or answer of an ad that the mediation gets through another SDK
     * (nativeexpress), with that SDK's number (source) and ids.
     */
    public static void reportThirdAdRequest(String adId, String posId, String adType, int count, int requestType,
            int renderType, Integer source, int materialType, boolean bidding) {
        send("thirdAdRequest", null, "adId", adId, "pos", posId, "adType", adType, "count", count,
                "requestType", requestType, "render", renderType, "sdk", source, "materialType", materialType,
                "bidding", bidding);
    }

    public static void reportThirdAdClick(String adType, String source, String appId, String posId, String adId,
            int renderType, boolean autoClick, boolean bidding) {
        send("thirdAdClick", null, "adType", adType, "sdk", source, "appId", appId, "pos", posId, "adId", adId,
                "render", renderType, "auto", autoClick, "bidding", bidding);
    }

    public static void reportThirdAdShow(String adType, String source, String appId, String posId, String adId,
            long time, int renderType, boolean bidding) {
        send("thirdAdShow", null, "adType", adType, "sdk", source, "appId", appId, "pos", posId, "adId", adId,
                "time", time, "render", renderType, "bidding", bidding);
    }

    public static void reportThirdAdResponse(String adId, String posId, String adType, String appId, int count,
            int requestType, int result, int code, String message, Integer source, boolean bidding) {
        send("thirdAdResponse", null, "adId", adId, "pos", posId, "adType", adType, "appId", appId, "count", count,
                "requestType", requestType, "result", result, "code", code, "message", message, "sdk", source,
                "bidding", bidding);
    }

    /** An ad's H5 component (LightWebView) failed to load its page. */
    public static void reportLightComponentsError(AdInfo ad, String posId, int component, int reason) {
        send("lightComponentsError", ad, "pos", posId, "component", component, "reason", reason);
    }

    /** How an ad's video (or a dynamic image's mock video) played, by player type. */
    public static void reportPlayerBehavior(String adId, String requestId, String sessionId, String playId,
            int playerType, String pageId, String contentId, String extraInfo, String position, String reportExtra) {
        send("playerBehavior", null, "adId", adId, "reqId", requestId, "session", sessionId, "playId", playId,
                "player", playerType, "page", pageId, "content", contentId, "extra", extraInfo, "position", position,
                "reportExtra", reportExtra);
    }

    public static void reportAdRequest(String adType, String reqId, String posId, String sourceAppend,
            int orientation, int materialType, int requestType, int uiVersion, int renderType, int renderStyle,
            int floorPrice, int sdkType, boolean bidding) {
        send("adRequest", null, "adType", adType, "reqId", reqId, "pos", posId, "source", sourceAppend,
                "orientation", orientation, "materialType", materialType, "requestType", requestType,
                "ui", uiVersion, "render", renderType, "style", renderStyle, "floor", floorPrice, "sdk", sdkType,
                "bidding", bidding);
    }

    public static void reportAdRequestSuccess(List<AdInfo> ads, String adType, String sourceAppend,
            int orientation, int requestType, int uiVersion, int sdkType, int materialType, boolean bidding) {
        for (AdInfo ad : ads) {
            send("adRequestSuccess", ad, "adType", adType, "source", sourceAppend, "orientation", orientation,
                    "requestType", requestType, "ui", uiVersion, "sdk", sdkType, "materialType", materialType,
                    "bidding", bidding);
        }
    }

    public static void reportAdRequestFailed(AdError error, String posId, String sourceAppend, String adType,
            int orientation, int requestType, int uiVersion, int renderType, Integer sdkType, int materialType,
            boolean bidding) {
        send("adRequestFailed", null, "pos", posId, "code", error.getErrorCode(), "message", error.getErrorMsg(),
                "reqId", error.getRequestId(), "source", sourceAppend, "adType", adType, "orientation",
                orientation, "requestType", requestType, "ui", uiVersion, "render", renderType, "sdk", sdkType,
                "materialType", materialType, "bidding", bidding);
    }

    public static void reportApplist() {
        send("applist", null);
    }

    public static void reportMaterialRequest(String adType, AdInfo ad, String reqId, long startTime, int result) {
        send("materialRequest", ad, "adType", adType, "reqId", reqId,
                "time", System.currentTimeMillis() - startTime, "result", result);
    }

    public static void reportStyleDownload(String adType, AdInfo ad, int result, int reason, String message) {
        send("styleDownload", ad, "adType", adType, "result", result, "reason", reason, "message", message);
    }

    public static void reportStyleLoad(String adType, AdInfo ad, int result, int reason, String message) {
        send("styleLoad", ad, "adType", adType, "result", result, "reason", reason, "message", message);
    }

    public static void reportZkDownLoad(AdInfo ad, String adType, String token, long length, long time,
            String code, int result) {
        send("zkDownload", ad, "adType", adType, "token", token, "length", length, "time", time, "code", code,
                "result", result);
    }

    public static void reportAdThirdPartyEvent(AdInfo ad, AdCreative event, String sourceAppend, String extra) {
        reportAdThirdPartyEvent(ad, event, -999, -999, -999, -999, null, -999, -999, -999, -999, sourceAppend, null,
                extra);
    }

    /**
     * Sends the ad's tracking URLs for the event (the items of its tracking list whose order is the
     * event's code), each template filled with the click's points (-999 where not known), the time
     * and the ad's play state.
     */
    public static void reportAdThirdPartyEvent(AdInfo ad, AdCreative event, int clickX, int clickY, int downX,
            int downY, AdPlayState playState, int downExposeX, int downExposeY, int upExposeX, int upExposeY,
            String sourceAppend, RequestMethod.ClickConfig clickConfig, String extra) {
        if (ad == null || ad.getItemList() == null) {
            return;
        }
        for (RankItem item : ad.getItemList()) {
            if (item.getOrder() == event.code && item.getName() != null) {
                get(HttpUtils.fillTrackingTemplate(item.getName(), System.currentTimeMillis(), 0, downX, downY,
                        clickX, clickY, -999, -999, -999, -999, playState, 0, "", "", ad.getPosId(), "", "", "", "",
                        "", null));
            }
        }
    }

    /**
     * A third-party tracking event with the click's and the exposure's points (-999 where not
     * known).
     */
    public static void reportAdThirdPartyEvent(AdInfo ad, AdCreative event, int clickX, int clickY, int downX,
            int downY, int downExposeX, int downExposeY, int upExposeX, int upExposeY, String sourceAppend,
            RequestMethod.ClickConfig clickConfig, String extra) {
        reportAdThirdPartyEvent(ad, event, clickX, clickY, downX, downY, null, downExposeX, downExposeY, upExposeX,
                upExposeY, sourceAppend, clickConfig, extra);
    }

    /** The ad was shown: where its view lay on the screen. */
    public static void reportAdShow(AdModel model, AdInfo ad, int downX, int downY, int upX, int upY, String adType,
            String sourceAppend, int result) {
        send("adShow", ad, "expose", downX + "," + downY + "," + upX + "," + upY, "adType", adType, "source",
                sourceAppend, "result", result, "model", model == null ? null : model.toJsonString());
    }

    /** The ad's exposure, for the ad's demand side, once it counts as seen. */
    public static void reportAdDsp(AdModel model, AdInfo ad, int downX, int downY, int upX, int upY, String adType,
            String sourceAppend, int result) {
        send("adDsp", ad, "expose", downX + "," + downY + "," + upX + "," + upY, "adType", adType, "source",
                sourceAppend, "result", result, "model", model == null ? null : model.toJsonString());
    }

    public static void reportAdClosed(AdInfo ad, String sourceAppend, String adType, int x, int y, int closeType) {
        send("adClosed", ad, "source", sourceAppend, "adType", adType, "point", x + "," + y, "closeType", closeType);
    }

    public static void reportAdClick(AdInfo ad, AdModel model) {
        send("adClick", ad, "adType", model.reportAdType, "model", model.toJsonString());
    }

    /** The click, for the module (the SDK view) that took it. */
    public static void reportModuleClick(AdInfo ad, AdModel model) {
        send("moduleClick", ad, "area", model.areaType, "model", model.toJsonString());
    }

    public static void reportModuleExposure(AdInfo ad, AdModel model, Integer sdkType) {
        send("moduleExposure", ad, "sdk", sdkType, "model", model == null ? null : model.toJsonString());
    }

    public static void reportBidding(AdInfo ad, String sourceAppend, String result, int price, int winPrice,
            int reason, String bidder) {
        send("bidding", ad, "source", sourceAppend, "result", result, "price", price, "winPrice", winPrice,
                "reason", reason, "bidder", bidder);
    }

    /** The result of the ad's bid, for the ad server: won or lost, its price and the loss reason. */
    public static void reportBidResultForServer(AdInfo ad, boolean win, int price, int reason, String extra) {
        send("bidResultForServer", ad, "win", win, "price", price, "reason", reason, "extra", extra);
    }

    /** The result of the ad's bid, with the bidder that won over it (its id and name). */
    public static void reportBidResult(AdInfo ad, boolean win, int price, int reason, int bidder, String bidderName,
            String extra) {
        send("bidResult", ad, "win", win, "price", price, "reason", reason, "bidder", bidder, "bidderName",
                bidderName, "extra", extra);
    }

    /**
     * The reason that the user picked in the ad's feedback dialog.
     */
    public static void reportFeedback(AdInfo ad, String reason, String posId) {
        send("feedback", ad, "reason", reason, "posId", posId);
    }

    /**
     * The privacy policy dialog of an ad was shown, and where it was opened from.
     */
    public static void reportPrivacyPolicyDialogShow(AdInfo ad, String source) {
        send("privacyDialogShow", ad, "source", source);
    }

    /** A link that opens the privacy policy dialog was clicked. */
    public static void reportPrivacyPolicyDialogClick(AdInfo ad, String source) {
        send("privacyDialogClick", ad, "source", source);
    }

    /** The ad's landing page started a download; clicked is 0 after a click on the page, else 1. */
    public static void reportWebViewDownload(AdInfo ad, String source, int clicked) {
        send("webViewDownload", ad, "source", source, "clicked", clicked);
    }

    public static void reportPrivacyPolicyDialogClose(AdInfo ad, String source) {
        send("privacyDialogClose", ad, "source", source);
    }

    /** The user's answer (action) to an ad's activation dialog. */
    public static void reportPromoteActivation(AdInfo ad, boolean isDownloadAd, int action) {
        send("promoteActivation", ad, "download", isDownloadAd, "action", action);
    }

    static void send(String event, AdInfo ad, Object... values) {
        Uri.Builder url = Uri.parse(RequestMethod.REPORT_URL).buildUpon().appendQueryParameter("event", event);
        if (ad != null && ad.getPosId() != null) {
            url.appendQueryParameter("pos", ad.getPosId());
        }
        for (int i = 0; i + 1 < values.length; i += 2) {
            url.appendQueryParameter(String.valueOf(values[i]), String.valueOf(values[i + 1]));
        }
        get(url.build().toString());
    }

    /** One GET; one that can't be sent is kept in the report store. */
    private static void get(final String report) {
        AdTaskExecutor.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    new HttpTask(new BaseRequest<Boolean>(1, report, null) {
                        @Override
                        public Boolean parseResponse(ResponseData response) {
                            return Boolean.TRUE;
                        }

                        @Override
                        public Map<String, String> getParams2() {
                            return null;
                        }
                    }).execute();
                } catch (Exception e) {
                    AdCacheStore.getInstance().insert(new com.vivo.mobilead.store.AdInfo(report, null));
                }
            }
        });
    }
}
