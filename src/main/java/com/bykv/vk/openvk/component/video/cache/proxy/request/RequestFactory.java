package com.bykv.vk.openvk.component.video.cache.proxy.request;

import com.bykv.vk.openvk.component.video.source.request.HttpRequestExecutor;
import com.bykv.vk.openvk.component.video.source.request.RequestExecutor;

/**
 * Gives the video loaders the executor that sends their requests to the CDN.
 */
public final class RequestFactory {

    private static final RequestFactory INSTANCE = new RequestFactory();

    private RequestFactory() {
    }

    public static RequestFactory getInstance() {
        return INSTANCE;
    }

    public RequestExecutor getExecutor() {
        return new HttpRequestExecutor();
    }
}
