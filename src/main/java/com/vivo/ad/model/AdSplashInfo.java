package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * The splash part of an ad: the common ad fields read by AdBase.
 */
public class AdSplashInfo extends AdBase {

    public AdSplashInfo(JSONObject jsonObject) {
        super(jsonObject);
    }
}
