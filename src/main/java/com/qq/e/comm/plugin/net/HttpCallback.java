package com.qq.e.comm.plugin.net;

import com.qq.e.comm.plugin.http.HttpRequest;
import com.qq.e.comm.plugin.http.HttpResponse;

/**
 * Told the outcome of a request that RequestTaskExecutor ran: the response, or the exception that
 * stopped it.
 */
public interface HttpCallback {
    void onResponse(HttpRequest request, HttpResponse response);

    void handleException(HttpRequest request, Exception e);
}
