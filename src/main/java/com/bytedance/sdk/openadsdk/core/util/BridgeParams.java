package com.bytedance.sdk.openadsdk.core.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Named values handed to the host bridge as one argument; put returns the same object so calls
 * chain.
 */
public class BridgeParams<T> {
    private final Map<String, T> values = new HashMap<>();

    public BridgeParams<T> put(String key, T value) {
        values.put(key, value);
        return this;
    }
}
