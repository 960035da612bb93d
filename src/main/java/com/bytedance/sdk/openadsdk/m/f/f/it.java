package com.bytedance.sdk.openadsdk.m.f.f;

/** An ad's dislike info as the host reads it (no file calls a member of it). */
public abstract class it {
}
