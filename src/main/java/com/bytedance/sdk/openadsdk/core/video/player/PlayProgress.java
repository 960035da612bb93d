package com.bytedance.sdk.openadsdk.core.video.player;

/**
 * The reward video's play state as the views around the player follow it: told when the bottom
 * bar is hidden and when the page's fade-out ends; its player's state (prepared, position, playing).
 */
public interface PlayProgress {
    void onBottomBarHidden();

    void onFadeOutEnd();

    /** Whether its player is prepared; a follower that keeps no player's state answers no. */
    default boolean isPrepared() {
        return false;
    }

    /** The play position (ms). */
    default long getPosition() {
        return 0;
    }

    default boolean isPlaying() {
        return false;
    }
}
