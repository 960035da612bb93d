package com.bytedance.sdk.openadsdk.oe;

/** Told when a page asks to close. */
public interface PageCloseListener {
    void onClose();
}
