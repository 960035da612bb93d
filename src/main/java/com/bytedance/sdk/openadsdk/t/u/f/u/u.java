package com.bytedance.sdk.openadsdk.t.u.f.u;

/** The host's listener of an ad's dislike dialog; it has no members. */
public interface u {
}
