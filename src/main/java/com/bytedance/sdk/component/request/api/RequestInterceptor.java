package com.bytedance.sdk.component.request.api;

/**
 * Told of each event of type 1 after its batch was uploaded.
 */
public interface RequestInterceptor {
    void onIntercept(String payload, String extra);
}
