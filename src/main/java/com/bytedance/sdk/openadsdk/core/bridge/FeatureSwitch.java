package com.bytedance.sdk.openadsdk.core.bridge;

import com.bytedance.sdk.openadsdk.core.settings.SdkSettings;

/**
 * Whether a video preload of the dispatched material types goes through the host's switch
 * config (AdSwitchConfig): the settings' named switch "video_dispatch" (a plain key), off
 * by default.
 */
public final class FeatureSwitch {
    static final String KEY_VIDEO_DISPATCH = "video_dispatch";

    private FeatureSwitch() {
    }

    public static boolean isFeatureEnabled() {
        return SdkSettings.getInstance().isEnabled(KEY_VIDEO_DISPATCH);
    }
}
