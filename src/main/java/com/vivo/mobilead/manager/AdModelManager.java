package com.vivo.mobilead.manager;

import com.vivo.ad.model.AdInfo;

import org.json.JSONObject;

/**
 * Turns an ad object of the server's answer into the ad model.
 */
public class AdModelManager {

    private static final AdModelManager INSTANCE = new AdModelManager();

    /** The native ads' settings; none are given, so it is null and no close button is added. */
    private com.vivo.mobilead.model.AdInfo adInfo;

    public static AdModelManager getInstance() {
        return INSTANCE;
    }

    public com.vivo.mobilead.model.AdInfo getAdInfo() {
        return adInfo;
    }

    /**
     * A missing object gives no ad.
     */
    public AdInfo parse(JSONObject json) {
        return json == null ? null : new AdInfo(json);
    }
}
