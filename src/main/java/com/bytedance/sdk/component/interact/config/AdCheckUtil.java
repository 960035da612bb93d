package com.bytedance.sdk.component.interact.config;

import org.json.JSONObject;

/** The interaction check config that a template brings (its interact section); the last one is kept. */
public final class AdCheckUtil {
    public static final AdCheckUtil INSTANCE = new AdCheckUtil();

    private volatile JSONObject config;

    private AdCheckUtil() {
    }

    public void updateConfig(JSONObject config) {
        this.config = config;
    }
}
