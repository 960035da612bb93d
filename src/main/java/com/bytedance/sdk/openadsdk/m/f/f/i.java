package com.bytedance.sdk.openadsdk.m.f.f;

/** An ad that a load listener hands to the host (no file calls a member of it). */
public abstract class i {
}
