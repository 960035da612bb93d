package com.bytedance.sdk.openadsdk.core.stats;

import com.bytedance.sdk.component.imageloader.ImageResult;
import com.bytedance.sdk.component.imageloader.ResultCallback;
import com.bytedance.sdk.openadsdk.core.stats.request.AdRequestBuilder;
import com.bytedance.sdk.openadsdk.event.EventCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The report of an image that the reward flow loads ahead (the end card's): once the image loads
 * or fails, an event goes out through AdRequestBuilder with the slot it was loaded for (its tag),
 * the image's kind, the ad's card height, shake threshold and id, and the outcome. The event's
 * label and keys are plain names.
 */
public class ReportRequest implements ResultCallback {
    static final String LABEL = "image_preload";

    private final boolean enabled;
    private String rewardId;
    private int type;
    private int cardHeight;
    private int shakeThreshold;
    private String adId;

    /** A request made with false reports nothing. */
    public ReportRequest(boolean enabled) {
        this.enabled = enabled;
    }

    public void setRewardId(String rewardId) {
        this.rewardId = rewardId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCardHeight(int cardHeight) {
        this.cardHeight = cardHeight;
    }

    public void setShakeThreshold(int shakeThreshold) {
        this.shakeThreshold = shakeThreshold;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    @Override
    public void onResult(ImageResult result) {
        send(0, null);
    }

    @Override
    public void onError(int code, String message, Throwable cause) {
        send(code, message);
    }

    private void send(final int code, final String message) {
        if (!enabled) {
            return;
        }
        new AdRequestBuilder().tag(rewardId).label(LABEL).setCardHeight(cardHeight)
                .setShakeThreshold(shakeThreshold).setAdId(adId).send(new EventCallback() {
                    @Override
                    public void fillParams(JSONObject json) throws JSONException {
                        json.put("type", type);
                        json.put("code", code);
                        json.putOpt("message", message);
                    }
                });
    }
}
