package com.bytedance.sdk.component.imageloader;

/**
 * Hears how a request ended.
 */
public interface ResultCallback {
    void onResult(ImageResult result);

    void onError(int code, String message, Throwable cause);
}
