package com.vivo.mobilead.util;

import com.vivo.ad.model.AdInfo;

/**
 * What the ad's links and download say, as the card and detail views ask it.
 */
public class AdUrlUtils {

    /** How the ad acts on a click (its interaction type); 0 without an ad. */
    public static int getDownloadMode(AdInfo adInfo) {
        return adInfo == null ? 0 : adInfo.getInteractionType();
    }
}
