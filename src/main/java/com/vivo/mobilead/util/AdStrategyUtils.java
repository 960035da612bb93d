package com.vivo.mobilead.util;

import com.vivo.ad.model.AdInfo;

/**
 * What the ad's strategy says about its material and its close button.
 */
public class AdStrategyUtils {

    /** The material's type from the ad's strategy (4 is a video); 0 without one. */
    public static int getMaterialType(AdInfo adInfo) {
        return adInfo == null ? 0 : adInfo.getStrategyAdLimit();
    }

    /** Seconds before the close button shows, from the ad's strategy; 0 without one. */
    public static int getCloseStyle(AdInfo adInfo) {
        return adInfo == null || adInfo.getStrategy() == null ? 0 : adInfo.getStrategy().getCloseDelay();
    }
}
