package com.qq.e.comm.plugin.net;

import com.qq.e.comm.plugin.http.HttpRequest;
import com.qq.e.comm.plugin.http.HttpResponse;

import java.util.concurrent.Future;

/**
 * Runs the plugin's requests off the caller's thread, the more urgent first.
 */
public interface RequestExecutor {

    /** A lower value runs earlier. */
    enum RequestPriority {
        HIGH(1),
        NORMAL(2),
        LOW(3);

        private final int value;

        RequestPriority(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    Future<HttpResponse> submit(HttpRequest request);

    Future<HttpResponse> submitWithPriority(HttpRequest request, RequestPriority priority);

    void execute(HttpRequest request, RequestPriority priority, HttpCallback listener);
}
