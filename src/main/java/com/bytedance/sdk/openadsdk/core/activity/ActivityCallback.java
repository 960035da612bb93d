package com.bytedance.sdk.openadsdk.core.activity;

/** A page that hears the ad events it shows (1: an ad was opened from it). */
public interface ActivityCallback {
    void onEvent(int type);
}
