package com.bytedance.sdk.openadsdk.core.oe.f;

import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

/**
 * The host's ad listener bound to the ad it listens to, as the express view keeps it; the reward
 * page's download helper (component.reward.z.u) extends it as its video's report listener, with
 * the six playback callbacks below (no-ops here).
 */
public class u {
    private final com.bytedance.sdk.openadsdk.bridge.ad.nativead.listener.AdEventListener listener;
    private final AdModel adModel;

    public u(com.bytedance.sdk.openadsdk.bridge.ad.nativead.listener.AdEventListener listener, AdModel adModel) {
        this.listener = listener;
        this.adModel = adModel;
    }

    protected u() {
        this(null, null);
    }

    public void u() {
    }

    public void u(long position, long duration, String clickArea, String clickType) {
    }

    public void f(long position, long duration, String clickArea, String clickType) {
    }

    public void z(long position, long duration, String clickArea, String clickType) {
    }

    public void u(long position, String clickArea, String clickType) {
    }

    public void u(String clickArea, String clickType) {
    }

}
