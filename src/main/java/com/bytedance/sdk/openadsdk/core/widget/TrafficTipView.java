package com.bytedance.sdk.openadsdk.core.widget;

/** The tip shown over a video on a metered network; its buttons' actions. */
public final class TrafficTipView {
    public enum Action {
        PAUSE,
        CONTINUE,
        CLOSE
    }

    private TrafficTipView() {
    }
}
