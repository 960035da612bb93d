package com.bytedance.sdk.openadsdk.core.launch.flow.callback;

/** Told once the user confirmed an ad's compliance dialog, so the held download may go on. */
public interface AdStateListener {
    void onSuccess();
}
