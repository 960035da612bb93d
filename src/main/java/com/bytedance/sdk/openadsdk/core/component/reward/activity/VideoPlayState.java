package com.bytedance.sdk.openadsdk.core.component.reward.activity;

/** The reward page's video as its click reports read it: how long it has played and its state. */
public interface VideoPlayState {
    long getPlayDuration();

    int getPlayStatus();
}
