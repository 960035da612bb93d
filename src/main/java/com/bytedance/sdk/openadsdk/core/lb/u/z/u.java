package com.bytedance.sdk.openadsdk.core.lb.u.z;

/** The end card's parameters as the page gets them; u(listener) sets the one told of them. */
public class u {
    private u listener;

    public void u(u listener) {
        this.listener = listener;
    }
}
