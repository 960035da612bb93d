package com.bytedance.sdk.openadsdk.core.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Named values handed to the host bridge as one argument: a map whose put, add and addAll return
 * the same object (raw, so a chain may start from a new BridgeParams and land in any typed one).
 */
public class BridgeParams<K, V> extends HashMap<K, Object> {
    @Override
    public BridgeParams put(K key, Object value) {
        super.put(key, value);
        return this;
    }

    public BridgeParams add(K key, Object value) {
        return put(key, value);
    }

    public BridgeParams addAll(Map<? extends K, ?> values) {
        if (values != null) {
            putAll(values);
        }
        return this;
    }
}
