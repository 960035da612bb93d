package com.bytedance.sdk.openadsdk.core.component.splash.countdown;

/** A splash countdown's listener: shown, started, finished. */
public interface CountdownListener {
    void onShow();

    void onStart();

    void onFinish();
}
