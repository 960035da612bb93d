package com.vivo.mobilead.util;

import com.vivo.ad.model.AdImageConfig;
import com.vivo.ad.model.AdInfo;

import java.util.Map;

/**
 * Picks the button style that the ad's strategy gives for the ad's interaction type.
 */
public class AdColorUtils {

    public static AdImageConfig getImageConfig(AdInfo adInfo, Map<Integer, AdImageConfig> buttonMap) {
        if (adInfo == null || buttonMap == null) {
            return null;
        }
        return buttonMap.get(adInfo.getInteractionType());
    }
}
