package com.bytedance.sdk.component.http.client;

import com.bytedance.sdk.component.http.ProxyResponse;

import java.io.IOException;

/**
 * The outcome of an enqueued Call: a response, whatever its status, or the failure that stopped
 * the exchange.
 */
public interface Callback {
    void onFailure(Call call, IOException e);

    void onResponse(Call call, ProxyResponse response) throws IOException;
}
