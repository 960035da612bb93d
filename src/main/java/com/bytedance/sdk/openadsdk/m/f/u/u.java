package com.bytedance.sdk.openadsdk.m.f.u;

/** The host's listener of an ad's app download; it has no members. */
public interface u {
}
