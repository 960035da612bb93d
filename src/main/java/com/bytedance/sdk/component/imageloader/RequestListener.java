package com.bytedance.sdk.component.imageloader;

/**
 * Hears each stage (tagged) of a request start and finish.
 */
public interface RequestListener {
    void onStart(String tag, ImageRequestInfo request);

    void onFinish(String tag, ImageRequestInfo request);
}
