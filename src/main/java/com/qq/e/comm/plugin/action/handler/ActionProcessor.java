package com.qq.e.comm.plugin.action.handler;

import com.qq.e.comm.plugin.bridge2.BridgeResult;
import com.qq.e.comm.plugin.bridge2.RouteRequest;
import com.qq.e.comm.plugin.webview.ActionContext;

/**
 * A bridge module: answers each request addressed to the module it is registered under.
 */
public abstract class ActionProcessor {
    public abstract BridgeResult<String> handle(ActionContext actionContext, RouteRequest request);
}
