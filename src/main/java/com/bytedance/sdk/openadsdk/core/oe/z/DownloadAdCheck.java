package com.bytedance.sdk.openadsdk.core.oe.z;

import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

/** Whether the ad downloads an app (it carries download info). */
public class DownloadAdCheck {
    public static boolean isDownloadAd(AdModel ad) {
        return ad != null && ad.getDownloadInfo() != null;
    }
}
