package com.bytedance.sdk.openadsdk.core.downloader.impl.callback;

/** The answer to a download's confirmation: confirmed or cancelled. */
public interface AdCallback {
    void onConfirm();

    void onCancel();
}
