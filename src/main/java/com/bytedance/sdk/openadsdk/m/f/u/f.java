package com.bytedance.sdk.openadsdk.m.f.u;

/** The host's listener of an express ad's shows and clicks (no file calls a member of it). */
public interface f {
}
