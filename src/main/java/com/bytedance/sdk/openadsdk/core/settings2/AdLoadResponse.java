package com.bytedance.sdk.openadsdk.core.settings2;

import java.util.List;

/**
 * The ad server's answer to an ad load (AdRequester builds it): its ads, in the server's order.
 */
public class AdLoadResponse {
    private final List<AdModel> ads;

    public AdLoadResponse(List<AdModel> ads) {
        this.ads = ads;
    }

    /** The first ad, or null when the answer holds none. */
    public AdModel getAdModel() {
        return ads == null || ads.isEmpty() ? null : ads.get(0);
    }

    public List<AdModel> getAds() {
        return ads;
    }

    /** The same list, as the reward and network callers name it. */
    public List<AdModel> getAdList() {
        return ads;
    }
}
