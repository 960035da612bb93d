package com.qq.comm.plugin.http;

import com.qq.e.comm.plugin.http.HttpRequest;
import com.qq.e.comm.plugin.http.HttpResponse;

/**
 * One step of the request chain that RequestTaskExecutor builds: it answers the request itself or
 * hands it to the next step through the chain.
 */
public interface HttpHandler {
    HttpResponse intercept(Chain chain) throws Exception;

    interface Chain {
        HttpRequest request();

        HttpResponse proceed(HttpRequest request) throws Exception;
    }
}
