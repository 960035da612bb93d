/*
 * Forwards one specific bridge action to a fresh JsonFetcher, which handles the request and the
 * reply itself; every other action is ignored. handle always returns an empty BridgeResult, so
 * results reach the page only through what JsonFetcher sends.
 */
package com.qq.e.comm.plugin.action.handler;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.webview.ActionContext;
import com.qq.e.comm.plugin.bridge2.BridgeResult;
import com.qq.e.comm.plugin.bridge2.RouteRequest;
import com.qq.e.comm.plugin.network2.JsonFetcher;

public class DelegateHandler extends ActionProcessor {
    @Override
    public BridgeResult<String> handle(ActionContext actionContext, RouteRequest request) {
        String action = request.getAction();
        if (action.equals(decrypt_string.decrypt(new int[]{63045, 55, 32, 52, 48, 32, 54, 49, 7, 60, 6, 32, 41, 41, 48, 41, 36, 55, 11, 32, 49, 50, 42, 55, 46}))) {
            // A new fetcher for each request means no state is shared between calls.
            new JsonFetcher().handle(actionContext, request);
        }
        return new BridgeResult<>(null);
    }
}
