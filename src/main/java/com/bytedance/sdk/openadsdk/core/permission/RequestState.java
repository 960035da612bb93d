package com.bytedance.sdk.openadsdk.core.permission;

import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.download.settings.model.DownloadSettingsInfo;

/**
 * What the host app lets the SDK read about the device, taken from its download settings when the
 * state is made; all is allowed while the app gave none.
 */
public class RequestState {
    private final boolean mobileAllowed;
    private final boolean wifiAllowed;
    private final boolean backgroundAllowed;

    public RequestState() {
        DownloadSettingsInfo info = AdSdkManager.getInstance().getDownloadSettings();
        mobileAllowed = info == null || info.isMobileAllowed();
        wifiAllowed = info == null || info.isWifiAllowed();
        backgroundAllowed = info == null || info.isBackgroundAllowed();
    }

    public boolean isMobileAllowed() {
        return mobileAllowed;
    }

    public boolean isWifiAllowed() {
        return wifiAllowed;
    }

    public boolean isBackgroundAllowed() {
        return backgroundAllowed;
    }
}
