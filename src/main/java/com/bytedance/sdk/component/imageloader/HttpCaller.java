package com.bytedance.sdk.component.imageloader;

import com.bytedance.sdk.component.imageloader.net.HttpRequest;

/**
 * The host's HTTP client for image fetches (the ad SDK gives one through LoaderConfigBuilder).
 */
public interface HttpCaller {
    NetworkConfig call(HttpRequest request);
}
