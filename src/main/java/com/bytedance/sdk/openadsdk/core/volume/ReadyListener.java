package com.bytedance.sdk.openadsdk.core.volume;

/** Told once an ad session is ready. */
public interface ReadyListener {
    void onReady();
}
