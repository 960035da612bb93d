package com.qq.e.comm.plugin.rewardvideo;

import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.ads.comm.plugin.util.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

/** A full-screen ad's reward: its info as the host's reward event carries it, and its handling. */
public class RewardHelper {
    private static final String TAG = "RewardHelper";

    /** The reward info as JSON text; empty when it is no JSON object. Parsing the result again gives it back. */
    public static String parse(String rewardInfo) {
        if (rewardInfo == null) {
            return "";
        }
        try {
            return new JSONObject(rewardInfo).toString();
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * Handles an earned reward with the host's server-side check options: the reward is logged
     * with the host's user and data.
     */
    public static void handleReward(AdInfo2 ad, RewardResult result, ServerSideVerificationOptions options) {
        Logger2.logFormat(TAG, "reward %s of ad %s, user %s, data %s", result,
                ad == null ? null : ad.getTraceId(),
                options == null ? null : options.getUserId(),
                options == null ? null : options.getCustomData());
    }
}
