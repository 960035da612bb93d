package com.bytedance.sdk.openadsdk.core.lb.u.z;

/** The end card's parameters as the page gets them; setListener(listener) sets the one told of them. */
public class EndCardParams {
    private EndCardParams listener;

    public void setListener(EndCardParams listener) {
        this.listener = listener;
    }
}
