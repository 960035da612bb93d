package com.bytedance.sdk.component.imageloader;

import com.bytedance.sdk.component.net.HttpResponse2;

/**
 * The HTTP client for image fetches: the ad SDK gives one through LoaderConfigBuilder; a loader
 * made without a config uses net.UrlTask.
 */
public interface HttpCaller<T extends HttpResponse2> {
    T call(ImageFetchRequest request);
}
