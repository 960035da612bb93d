package com.bytedance.sdk.openadsdk.core.video.player;

/**
 * The ad video's controller as the reward page's bottom bar and the click report step hold it:
 * told when the bar's fade-out ends and when the bar is hidden.
 */
public interface PlayProgress {
    void onFadeOutEnd();

    void onBottomBarHidden();
}
