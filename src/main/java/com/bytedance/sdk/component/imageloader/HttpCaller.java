package com.bytedance.sdk.component.imageloader;

import com.bytedance.sdk.component.net.ImageFetchResponse;

/**
 * The HTTP client for image fetches: the ad SDK gives one through LoaderConfigBuilder; a loader
 * made without a config uses net.UrlTask.
 */
public interface HttpCaller<T extends ImageFetchResponse> {
    T call(ImageFetchRequest request);
}
