package com.bytedance.sdk.openadsdk.bridge.ad.nativead.listener;

/** The host's listener of a feed ad's events, as the ad keeps it (NativeExpressAdView.setAdEventListener). */
public interface AdEventListener {
}
