package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdImageConfig;
import com.vivo.ad.model.AdInfo;

import java.util.Map;

/**
 * Picks the button style that the ad's strategy gives for the ad's interaction type, and the kind
 * of button text an ad takes: 1 an app to download, 2 an app already installed, 3 a page to open,
 * 4 any other ad.
 */
public class AdColorUtils {

    public static AdImageConfig getImageConfig(AdInfo adInfo, Map<Integer, AdImageConfig> buttonMap) {
        if (adInfo == null || buttonMap == null) {
            return null;
        }
        return buttonMap.get(adInfo.getInteractionType());
    }

    public static boolean isAutoPlay(AdInfo adInfo) {
        return adInfo.getStrategy() != null && adInfo.getStrategy().isVideoAutoPlay();
    }

    public static int getSlotType(Context context, AdInfo adInfo) {
        com.vivo.ad.model.AdItem app = adInfo.getTemplateInfo();
        if (app != null && !TextUtils.isEmpty(app.getPackageName())) {
            try {
                context.getPackageManager().getPackageInfo(app.getPackageName(), 0);
                return 2;
            } catch (Exception e) {
                return 1;
            }
        }
        if (!TextUtils.isEmpty(adInfo.getDeepLink()) || !TextUtils.isEmpty(adInfo.getDefaultUrl())) {
            return 3;
        }
        return 4;
    }

    /**
     * The ad's own image beside its native materials: its icon.
     */
    public static String getMaterialUrl(AdInfo adInfo) {
        return adInfo.getIcon();
    }

    /** The backdrop behind an ad's card: black at 60%, the same for every ad. */
    public static int getBackgroundColor(AdInfo adInfo) {
        return 0x99000000;
    }

    public static boolean isValidConfig(AdConfig config) {
        return config != null && !TextUtils.isEmpty(config.getLandingUrl());
    }
}
