package com.bytedance.sdk.component.network.callback;

import com.bytedance.sdk.component.download.BaseRequest;
import com.bytedance.sdk.component.network.AdResponseData;

import java.io.IOException;

/**
 * The outcome of an HttpRequest, UrlLoader or ByteArrayLoader run.
 */
public interface LoadCallback {
    void onResponse(BaseRequest request, AdResponseData response);

    void onFailure(BaseRequest request, IOException e);
}
