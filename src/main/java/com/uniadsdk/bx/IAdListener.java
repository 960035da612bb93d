package com.uniadsdk.bx;

/**
 * What the game hears about the ad shown for a scene.
 */
public interface IAdListener {
    void onLoaded();

    void onLoaded(LoadAdData data);

    void onSkip();

    void onClosed();

    void onFailed(int code, String message);

    void onReward(String type, int count);

    void onShow();

    void onClicked();

    void onAdStyleReward();

    void onNativeAdLoaded(NativeAdData nativeAdData);

    void onNativeReward(String rewardName, int rewardAmount);
}
