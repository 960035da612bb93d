package com.bytedance.sdk.openadsdk.core.bridge;

import org.json.JSONObject;

/**
 * The host's switch config, found through AutoService: whether it is on, and a named call with
 * its parameters whose result comes back to the callback. No host of this project declares one.
 */
public interface AdSwitchConfig {
    boolean isEnabled();

    void dispatch(String name, JSONObject params, ResultCallback callback);
}
