package com.bytedance.sdk.openadsdk.core.live.bridge;

/**
 * Hears the live plugin's answer to a request, as the plugin hands it (a map of its values).
 */
public abstract class LiveCallback {
    protected abstract void onResult(Object result);
}
