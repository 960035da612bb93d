package com.bytedance.sdk.component.lb.config;

import com.bytedance.sdk.component.core.http.Interceptor;
import com.bytedance.sdk.component.http.ProxyResponse;
import com.bytedance.sdk.component.http.ClientRequest;

import java.io.IOException;

/**
 * Joins each request of a session to its NetworkThrottle: the URL's host is rewritten by the
 * host config, and the outcome is counted for failover.
 */
public class LogInterceptor implements Interceptor {
    private volatile int sessionId;

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public ProxyResponse intercept(Chain chain) throws IOException {
        NetworkThrottle throttle = ConfigRegistry.getInstance().get(sessionId);
        ClientRequest request = chain.request();
        String url = request.url().toString();
        String rewritten = throttle.rewriteUrl(url);
        if (rewritten != null && !rewritten.equals(url)) {
            request = request.toBuilder().url(rewritten).build();
        }
        try {
            ProxyResponse response = chain.proceed(request);
            throttle.onRequest(request, response);
            return response;
        } catch (IOException e) {
            throttle.onRequestFailed(request, e);
            throw e;
        }
    }
}
