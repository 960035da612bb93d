package com.bytedance.sdk.openadsdk.core.ugeno;

/**
 * Hears how a page's data binding ended, as the page reports it through JsResultHandler: success,
 * or the page's error code and message.
 */
public interface RequestManager {
    void onSuccess();

    void onError(int code, String message);
}
