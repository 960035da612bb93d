package com.vivo.mobilead.manager;

import com.vivo.ad.model.AdInfo;

import org.json.JSONObject;

/**
 * Turns an ad object of the server's answer into the ad model.
 */
public class AdModelManager {

    private static final AdModelManager INSTANCE = new AdModelManager();

    public static AdModelManager getInstance() {
        return INSTANCE;
    }

    /**
     * A missing object gives no ad.
     */
    public AdInfo parse(JSONObject json) {
        return json == null ? null : new AdInfo(json);
    }
}
