package com.qq.e.ads.rewardvideo;

/**
 * What the host hands in for the server-side check of a reward: its user's id and its own data,
 * given back with the reward.
 */
public class ServerSideVerificationOptions {
    private final String userId;
    private final String customData;

    public ServerSideVerificationOptions(String userId, String customData) {
        this.userId = userId;
        this.customData = customData;
    }

    public String getUserId() {
        return userId;
    }

    public String getCustomData() {
        return customData;
    }
}
