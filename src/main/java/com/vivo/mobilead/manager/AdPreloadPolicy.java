package com.vivo.mobilead.manager;

import com.vivo.ad.model.AdInfo;

/**
 * The per-ad side of the server's config: whether an ad's video material is fetched ahead.
 */
public class AdPreloadPolicy {

    private static final AdPreloadPolicy INSTANCE = new AdPreloadPolicy();

    public static AdPreloadPolicy getInstance() {
        return INSTANCE;
    }

    public boolean shouldPreload(AdInfo adInfo) {
        return adInfo != null && adInfo.isPreload();
    }
}
