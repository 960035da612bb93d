package com.bytedance.sdk.openadsdk.core.stats;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The parameters of an ad image's load report (the reward flow's end-card image report), which
 * the image request sends with its load: the reward id, the report type, the ad's card height and
 * shake threshold and its id. Plain keys; no file names them.
 */
public class ReportRequest {
    private final boolean report;
    private String rewardId;
    private int type;
    private int cardHeight;
    private int shakeThreshold;
    private String adId;

    /** Whether the load is to be reported at all. */
    public ReportRequest(boolean report) {
        this.report = report;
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

    /** The report's parameters; null when the load is not reported. */
    public JSONObject toJson() {
        if (!report) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.putOpt("reward_id", rewardId);
            json.put("type", type);
            json.put("card_height", cardHeight);
            json.put("shake_threshold", shakeThreshold);
            json.putOpt("ad_id", adId);
        } catch (JSONException ignored) {
            // Plain values always fit.
        }
        return json;
    }
}
