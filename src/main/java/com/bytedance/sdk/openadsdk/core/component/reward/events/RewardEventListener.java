package com.bytedance.sdk.openadsdk.core.component.reward.events;

/**
 * The reward page's answer to its top bar's clicks, with the page stage the bar was in (1 video,
 * 2 countdown, 3 end card, 4 default).
 */
public interface RewardEventListener {
    void onClose(int stage);

    void onSkip(int stage);

    void onMuteChanged(boolean muted);

    void onDislike(int stage);

    void onPlayAgain();
}
