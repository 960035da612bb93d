package com.bytedance.sdk.openadsdk.core.download;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.MainThreadHandler;

import org.json.JSONObject;

/**
 * The SDK's remote settings as the download builder reads its download values from them: the
 * settings answer, or an empty object while none has come; and the runner of the download
 * handlers' later tasks.
 */
public final class RemoteConfig {
    private RemoteConfig() {
    }

    /**
     * Runs a download ad's task after the current work, on the main thread (the handlers hand
     * their bridge calls on this way).
     */
    public static void execute(Runnable task, AdModel ad) {
        if (task != null) {
            MainThreadHandler.getHandler().post(task);
        }
    }

    public static JSONObject getInstance() {
        JSONObject config = AdSdkContext.getSettings().getConfig();
        return config == null ? new JSONObject() : config;
    }
}
