package com.bytedance.sdk.openadsdk.splash.bridge.wrapper;

import com.bykv.vk.openvk.api.proto.Bridge;

/** A splash ad as the host gets it: the SDK's bridge of that ad. */
public class SplashAd {
    private final Bridge bridge;

    public SplashAd(Bridge bridge) {
        this.bridge = bridge;
    }
}
