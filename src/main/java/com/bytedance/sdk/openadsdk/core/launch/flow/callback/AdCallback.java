package com.bytedance.sdk.openadsdk.core.launch.flow.callback;

/** Hears how the compliance dialog of an ad's launch ended: confirmed or cancelled. */
public interface AdCallback {
    void onSuccess();

    void onCancel();
}
