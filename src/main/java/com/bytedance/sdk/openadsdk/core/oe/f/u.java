package com.bytedance.sdk.openadsdk.core.oe.f;

import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

/** The host's ad listener bound to the ad it listens to, as the express view keeps it. */
public class u {
    private final com.bytedance.sdk.openadsdk.bridge.ad.nativead.listener.AdEventListener listener;
    private final AdModel adModel;

    public u(com.bytedance.sdk.openadsdk.bridge.ad.nativead.listener.AdEventListener listener, AdModel adModel) {
        this.listener = listener;
        this.adModel = adModel;
    }

}
