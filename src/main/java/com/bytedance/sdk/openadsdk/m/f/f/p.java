package com.bytedance.sdk.openadsdk.m.f.f;

/** An ad that a load listener hands to the host; it has no members. */
public abstract class p {
}
