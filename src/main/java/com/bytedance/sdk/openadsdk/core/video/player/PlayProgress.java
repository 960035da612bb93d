package com.bytedance.sdk.openadsdk.core.video.player;

/**
 * The reward video's play state as the views around the player follow it: told when the bottom
 * bar is hidden and when the page's fade-out ends.
 */
public interface PlayProgress {
    void onBottomBarHidden();

    void onFadeOutEnd();
}
