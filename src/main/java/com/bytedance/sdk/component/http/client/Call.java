package com.bytedance.sdk.component.http.client;

import com.bytedance.sdk.component.http.ProxyResponse;

import java.io.IOException;

/**
 * One prepared request: run it now (execute) or on the client's pool (enqueue).
 */
public interface Call {
    ProxyResponse execute() throws IOException;

    void enqueue(Callback callback);
}
