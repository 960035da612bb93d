package com.vivo.mobilead.util;

import com.vivo.ad.model.AdInfo;

/**
 * What an ad carries, as the ad views ask it.
 */
public class AdAppInfoUtils {

    /** True when the ad carries its app's details (privacy text, version and size). */
    public static boolean hasAppPrivacy(AdInfo adInfo) {
        return adInfo != null && adInfo.getTemplateInfo() != null;
    }

    /** The app rows (developer, version, permissions, privacy) show for an ad with those details. */
    public static boolean shouldShowAppInfo(AdInfo adInfo) {
        return hasAppPrivacy(adInfo);
    }

    public static boolean isValid(AdInfo adInfo) {
        return hasAppPrivacy(adInfo);
    }
}
