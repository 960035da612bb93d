package com.bytedance.sdk.openadsdk.m.f.f;

/** The listener of an ad's video that the host calls: u() when it starts playing, f() when it stops. */
public interface ci {
    void u();

    void f();
}
