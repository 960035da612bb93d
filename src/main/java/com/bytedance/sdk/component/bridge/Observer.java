package com.bytedance.sdk.component.bridge;

/**
 * Hears of each method registered on a Dispatcher2.
 */
public interface Observer {
    void onMethodRegistered(String methodName);
}
