package com.bytedance.sdk.component.bridge;

/**
 * Something a Dispatcher2 releases when it finishes.
 */
public interface Provider {
    void release();
}
