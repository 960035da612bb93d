package com.bytedance.sdk.openadsdk.core.frequency;

/**
 * Counts records under keys, kept in the store that getName names.
 */
public interface CountRecorder {
    String getCount(String key);

    void addRecord(String key, String value);

    String getName();
}
