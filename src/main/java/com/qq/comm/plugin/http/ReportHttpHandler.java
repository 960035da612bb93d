package com.qq.comm.plugin.http;

import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.plugin.http.HttpRequest;
import com.qq.e.comm.plugin.http.HttpResponse;

/**
 * The first step of a debuggable app's request chain: logs each request and the status it got.
 */
public class ReportHttpHandler implements HttpHandler {
    private static final String TAG = ReportHttpHandler.class.getSimpleName();

    @Override
    public HttpResponse intercept(Chain chain) throws Exception {
        HttpRequest request = chain.request();
        Logger2.log(TAG, Logger2.describe(request));
        HttpResponse response = chain.proceed(request);
        Logger2.log(TAG, request.getFullUrl() + " -> " + (response == null ? 0 : response.getStatusCode()));
        return response;
    }
}
