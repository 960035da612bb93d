package com.bytedance.sdk.openadsdk.open.ad.feed.listener;

/** The host's listener of a feed video's reward countdown: the whole seconds left, ending on 0. */
public interface RewardCountdownListener {
    void onCountdown(int secondsLeft);
}
