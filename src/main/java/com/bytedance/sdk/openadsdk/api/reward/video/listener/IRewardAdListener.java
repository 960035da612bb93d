package com.bytedance.sdk.openadsdk.api.reward.video.listener;

import android.os.Bundle;

/** The host app's listener of a reward video ad. */
public interface IRewardAdListener {
    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onVideoComplete();

    void onVideoError();

    void onSkippedVideo();

    void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg);

    void onRewardVerify(boolean rewardVerify, int rewardAmount, Bundle bundle);
}
