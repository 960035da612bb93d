package com.bytedance.sdk.openadsdk.integration.bridge.splash.listener;

/** The host's callback of a splash ad's video: fullscreen, click, mute and replay (kept by the ad and its preloaded follow-up). */
public interface SplashVideoCallback {
    void onVideoFullscreen();

    void onVideoClick();

    void onVideoMuteClick();

    void onVideoReplay();

    /** Whether the host handles the video's click itself. */
    boolean isCustomClickHandled();
}
