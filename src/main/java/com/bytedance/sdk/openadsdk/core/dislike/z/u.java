package com.bytedance.sdk.openadsdk.core.dislike.z;

/** An ad's dislike info as the host reads it. */
public class u extends com.bytedance.sdk.openadsdk.m.f.f.it {
    private final f info;

    public u(f info) {
        this.info = info;
    }
}
