package com.bytedance.sdk.openadsdk.core.config;

/**
 * One feature switch of the settings answer, as the live plugin's start parameters carry it.
 */
public class FeatureSwitch {
    private final boolean on;

    public FeatureSwitch(boolean on) {
        this.on = on;
    }

    public boolean isOn() {
        return on;
    }
}
