package com.bytedance.sdk.openadsdk.core;

import com.bytedance.sdk.component.network.AdResponseData;
import com.bytedance.sdk.openadsdk.ad.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.core.settings2.AdEventRecord;
import com.bytedance.sdk.openadsdk.core.settings2.AdLoadResponse;
import com.bytedance.sdk.openadsdk.core.settings2.ReportInfo2;
import com.bytedance.sdk.openadsdk.core.settings2.SessionState;

import org.json.JSONObject;

/**
 * The ad SDK's requests to the ad server, as the ad flows make them (AdSdkContext.getAdCallbacks();
 * AdRequester does them): an ad load for a slot, by request id or by ad type (5 feed, 6 express,
 * 9 draw) with the session's extras, the check of a bid ad before it shows, and the config of
 * an ad's resource (the resource's summary as JSON; the server's whole answer comes back), and
 * the landing page of an ad's click.
 */
public interface AdCallbacks {
    void loadAd(AdSlot slot, String requestId, int timeoutSeconds, RequestCallback callback);

    void requestAds(AdSlot slot, SessionState session, int adType, RequestCallback callback);

    void requestValidation(int cardHeight, int shakeThreshold, ValidateCallback callback);

    void fetchAd(JSONObject resource, Callback<AdResponseData> callback);

    /**
     * The landing page of an ad's click info (its card's aspect ratio and shake threshold with
     * it), mode 1 for the plugin's page and 2 for a deep link, within the caller's timeout (ms);
     * the server's answer comes back as JSON.
     */
    void requestLandingPage(ReportInfo2 clickInfo, float ratio, int shakeThreshold, Callback<JSONObject> callback, int mode, long timeoutMs);

    /** The ad at an index of the last ads that came back (as a live page asks for it); null outside them. */
    Object getAdObject(int index);

    /** A request's answer, or its error where no answer came. */
    /** Asks the ad server whether the reward of a shown ad is granted. */
    void verifyReward(JSONObject params, RewardVerifyCallback callback);

    /** The server's answer to a reward check, or its error. */
    interface RewardVerifyCallback extends Callback<AdResponse.RewardResult> {
    }

    interface Callback<T> {
        void onError(int code, String message);

        void onSuccess(T result);
    }

    /** How an ad load ended: the server's answer or its error, with the load's timing record. */
    interface RequestCallback {
        void onError(int code, String message, AdEventRecord record);

        void onSuccess(AdLoadResponse response, AdEventRecord record);
    }

    /** The server's verdict on a bid ad: valid or not, when it expires and the server's time. */
    interface ValidateCallback {
        void onValidated(boolean valid, long expiredAt, long serverTime);
    }
}
