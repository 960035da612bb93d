package com.bytedance.sdk.component.bridge;

/**
 * Hears of each method registered on a BridgeDispatcher.
 */
public interface Observer {
    void onMethodRegistered(String methodName);
}
