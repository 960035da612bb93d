package com.bytedance.sdk.openadsdk.core.store;

/** A part's own store of text values, kept under its module name. */
public interface KeyValueStore {
    String getString(String key);

    void putString(String key, String value);

    String getModuleName();
}
