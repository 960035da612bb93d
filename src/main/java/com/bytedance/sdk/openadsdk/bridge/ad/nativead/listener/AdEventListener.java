package com.bytedance.sdk.openadsdk.bridge.ad.nativead.listener;

/** The host's listener of a feed ad's events, as the ad keeps it (core.um.z's u(AdEventListener)). */
public interface AdEventListener {
}
