package com.bytedance.sdk.openadsdk.core.activity;

/** A page that shows a live ad's video loading state (true once loading has ended). */
public interface LoadingStateHost {
    void onLoadingStateChanged(boolean loaded);
}
