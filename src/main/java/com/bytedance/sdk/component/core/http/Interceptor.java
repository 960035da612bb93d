package com.bytedance.sdk.component.core.http;

import com.bytedance.sdk.component.http.ProxyResponse;
import com.bytedance.sdk.component.http.ClientRequest;

import java.io.IOException;

/**
 * Sees each request of an HttpClient on its way out and its response on the way back; it may
 * rewrite the request before passing it on with chain.proceed.
 */
public interface Interceptor {
    ProxyResponse intercept(Chain chain) throws IOException;

    interface Chain {
        ClientRequest request();

        ProxyResponse proceed(ClientRequest request) throws IOException;
    }
}
