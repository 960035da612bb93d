package com.bytedance.sdk.openadsdk.m.f.f;

/**
 * An ad's dislike dialog as the host holds it: whether it shows, its listener, a custom text, show
 * (u()) and reset (f()).
 */
public interface lb {
    boolean z();

    void u(com.bytedance.sdk.openadsdk.t.u.f.u.u dislikeListener);

    void u(String customInfo);

    void u();

    void f();
}
