package com.bytedance.sdk.openadsdk.core.stats.request;

import com.bytedance.sdk.openadsdk.core.reporting.EventReporter2;
import com.bytedance.sdk.openadsdk.event.EventCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds one ad event (request key, tag, label, the ad's log extra, and the parameters that the
 * send callback adds) and hands it to EventReporter2 as a JSON log.
 */
public class AdRequestBuilder {
    static final String KEY_REQUEST = "req_id";
    static final String KEY_TAG = "tag";
    static final String KEY_LABEL = "label";
    static final String KEY_EXTRA = "log_extra";
    static final String KEY_URL = "url";
    static final String KEY_TRADE_TYPE = "trade_type";
    static final String KEY_TRADE_NO = "trade_no";
    static final String KEY_VALUE = "value";
    static final String KEY_CARD_HEIGHT = "card_height";
    static final String KEY_SHAKE_THRESHOLD = "shake_threshold";
    static final String KEY_AD_ID = "ad_id";

    private String requestKey;
    private String tag;
    private String label;
    private String extra;
    private String url;
    private String tradeType;
    private String tradeNo;
    private String value;
    private Integer cardHeight;
    private Integer shakeThreshold;
    private String adId;

    public AdRequestBuilder requestKey(String requestKey) {
        this.requestKey = requestKey;
        return this;
    }

    public AdRequestBuilder tag(String tag) {
        this.tag = tag;
        return this;
    }

    public AdRequestBuilder label(String label) {
        this.label = label;
        return this;
    }

    public AdRequestBuilder extra(String extra) {
        this.extra = extra;
        return this;
    }

    public AdRequestBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public AdRequestBuilder setTradeType(String tradeType) {
        this.tradeType = tradeType;
        return this;
    }

    public AdRequestBuilder setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
        return this;
    }

    public AdRequestBuilder setValue(String value) {
        this.value = value;
        return this;
    }

    /** The same as send. */
    public void report(EventCallback callback) {
        send(callback);
    }

    /** The ad's card height and shake threshold, sent with the event (as AdModel holds them). */
    public AdRequestBuilder setCardHeight(int cardHeight) {
        this.cardHeight = cardHeight;
        return this;
    }

    public AdRequestBuilder setShakeThreshold(int shakeThreshold) {
        this.shakeThreshold = shakeThreshold;
        return this;
    }

    public AdRequestBuilder setAdId(String adId) {
        this.adId = adId;
        return this;
    }

    /** A callback that fails leaves its parameters out; the event is still sent. */
    public void send(EventCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.putOpt(KEY_REQUEST, requestKey);
            json.putOpt(KEY_TAG, tag);
            json.putOpt(KEY_LABEL, label);
            json.putOpt(KEY_EXTRA, extra);
            json.putOpt(KEY_URL, url);
            json.putOpt(KEY_TRADE_TYPE, tradeType);
            json.putOpt(KEY_TRADE_NO, tradeNo);
            json.putOpt(KEY_VALUE, value);
            json.putOpt(KEY_CARD_HEIGHT, cardHeight);
            json.putOpt(KEY_SHAKE_THRESHOLD, shakeThreshold);
            json.putOpt(KEY_AD_ID, adId);
            if (callback != null) {
                callback.fillParams(json);
            }
        } catch (JSONException ignored) {
        }
        EventReporter2.getInstance().sendJsonLog(json);
    }
}
