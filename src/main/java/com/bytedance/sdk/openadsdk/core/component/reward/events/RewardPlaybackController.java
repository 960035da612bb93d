package com.bytedance.sdk.openadsdk.core.component.reward.events;

/**
 * The reward page's video playback as its mute control drives it: whether it follows the volume,
 * the mute state it is told, play start and replay, its size, and whether it is a playable ad and
 * its player is ready.
 */
public interface RewardPlaybackController {
    boolean needsNetworkUpdate();

    boolean canUpdateNetworkState();

    void onNetworkStateChanged(boolean muted);

    void onStartPlay();

    void onReplay();

    boolean isPlayable();

    boolean isPlayerReady();

    void setMute(boolean mute);

    void setSize(int width, int height);
}
