package com.bytedance.sdk.component.bridge;

/**
 * Something a BridgeDispatcher releases when it finishes.
 */
public interface Provider {
    void release();
}
