package com.bytedance.sdk.openadsdk.core.download;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;

import org.json.JSONObject;

/**
 * The SDK's remote settings as the download builder reads its download values from them: the
 * settings answer, or an empty object while none has come.
 */
public final class RemoteConfig {
    private RemoteConfig() {
    }

    public static JSONObject getInstance() {
        JSONObject config = AdSdkContext.getSettings().getConfig();
        return config == null ? new JSONObject() : config;
    }
}
