package com.bytedance.sdk.openadsdk.m.f.f;

/** An ad's dislike info as the host reads it; it has no members. */
public abstract class it {
}
