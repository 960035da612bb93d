package com.bytedance.sdk.openadsdk.t.u.f.u;

/** The host's listener of an ad's dislike dialog (no file calls a member of it). */
public interface u {
}
