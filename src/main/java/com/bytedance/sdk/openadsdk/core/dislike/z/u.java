package com.bytedance.sdk.openadsdk.core.dislike.z;

/** An ad's dislike info as the host reads it. */
public class u extends com.bytedance.sdk.openadsdk.m.f.f.it {
    private final DislikeInfo info;

    public u(DislikeInfo info) {
        this.info = info;
    }
}
