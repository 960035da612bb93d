package com.qq.e.comm.plugin.action.handler;

import com.qq.e.comm.plugin.bridge2.RouteRequest;
import com.qq.e.comm.plugin.webview.ActionContext;

/**
 * A bridge action: the bridge finds it by its name and hands it each request for that name.
 */
public abstract class BaseActionHandler {
    public abstract String getName();

    public abstract void handle(ActionContext actionContext, RouteRequest request);
}
