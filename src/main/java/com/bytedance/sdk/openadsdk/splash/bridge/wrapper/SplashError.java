package com.bytedance.sdk.openadsdk.splash.bridge.wrapper;

import com.bykv.vk.openvk.api.proto.Bridge;

/** A splash load or render failure as the host gets it: the SDK's bridge of that error. */
public class SplashError {
    private final Bridge bridge;

    public SplashError(Bridge bridge) {
        this.bridge = bridge;
    }
}
