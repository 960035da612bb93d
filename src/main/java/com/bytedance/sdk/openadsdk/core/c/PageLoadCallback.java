package com.bytedance.sdk.openadsdk.core.c;

/** Told when a page finished loading: whether it loaded, else its error code and message. */
public interface PageLoadCallback {
    void onPageLoaded(boolean success, int code, String message);
}
