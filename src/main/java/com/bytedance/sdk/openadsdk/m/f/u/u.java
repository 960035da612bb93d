package com.bytedance.sdk.openadsdk.m.f.u;

/** The host's listener of an ad's app download (no file calls a member of it). */
public interface u {
}
