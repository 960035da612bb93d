package com.bytedance.sdk.openadsdk.core.storage;

/** A store's text values by key, as its callers read and write them. */
public interface KeyValueStore {
    String getValue(String key);

    void putValue(String key, String value);
}
