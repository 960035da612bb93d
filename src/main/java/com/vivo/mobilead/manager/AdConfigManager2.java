package com.vivo.mobilead.manager;

import com.vivo.ad.model.AdInfo;

/**
 * The per-ad side of the server's config: whether an ad's video material is fetched ahead.
 */
public class AdConfigManager2 {

    private static final AdConfigManager2 INSTANCE = new AdConfigManager2();

    public static AdConfigManager2 getInstance() {
        return INSTANCE;
    }

    public boolean shouldPreload(AdInfo adInfo) {
        return adInfo != null && adInfo.isPreload();
    }
}
