package com.vivo.mobilead.manager;

import com.vivo.ad.model.AdInfo;

import org.json.JSONObject;

/**
 * Turns an ad object of the server's answer into the ad model.
 */
public class AdModelManager {

    private static final AdModelManager INSTANCE = new AdModelManager();

    /** The settings of the native ad parsed last: whether its container gets a close button. */
    private com.vivo.mobilead.model.AdInfo adInfo;

    public static AdModelManager getInstance() {
        return INSTANCE;
    }

    public com.vivo.mobilead.model.AdInfo getAdInfo() {
        return adInfo;
    }

    /**
     * A missing object gives no ad; an ad sets the native ads' settings from its strategy.
     */
    public AdInfo parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        AdInfo ad = new AdInfo(json);
        adInfo = new com.vivo.mobilead.model.AdInfo(ad.getStrategy() != null && ad.getStrategy().isCloseable());
        return ad;
    }
}
