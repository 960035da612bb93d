package com.bytedance.sdk.openadsdk.core.dislike.z;

/** An ad's dislike info as the host reads it. */
public class HostDislikeInfo extends com.bytedance.sdk.openadsdk.m.f.f.it {
    private final DislikeInfo info;

    public HostDislikeInfo(DislikeInfo info) {
        this.info = info;
    }
}
