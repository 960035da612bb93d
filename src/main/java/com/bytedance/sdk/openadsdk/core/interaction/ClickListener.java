package com.bytedance.sdk.openadsdk.core.interaction;

/** A click that was queued to run later (ViewExposureManager.enqueue). */
public interface ClickListener {
    void onClick();
}
