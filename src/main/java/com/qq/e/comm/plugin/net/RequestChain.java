package com.qq.e.comm.plugin.net;

import com.qq.comm.plugin.http.HttpHandler;
import com.qq.e.comm.plugin.http.HttpRequest;
import com.qq.e.comm.plugin.http.HttpResponse;

import java.io.IOException;
import java.util.List;

/**
 * The handlers of one request from a position on: proceed runs the handler at that position with
 * the chain of the ones after it.
 */
class RequestChain implements HttpHandler.Chain {
    private final int index;
    private final List<HttpHandler> handlers;
    private final HttpRequest request;

    RequestChain(int index, List<HttpHandler> handlers, HttpRequest request) {
        this.index = index;
        this.handlers = handlers;
        this.request = request;
    }

    @Override
    public HttpRequest request() {
        return request;
    }

    @Override
    public HttpResponse proceed(HttpRequest request) throws Exception {
        if (index >= handlers.size()) {
            throw new IOException("no handler answered " + request.getFullUrl());
        }
        return handlers.get(index).intercept(new RequestChain(index + 1, handlers, request));
    }
}
