package com.bytedance.sdk.component.bridge;

import android.content.Context;

/**
 * One page call as a handler sees it: the page's URL, the bridge's context, the dispatcher that
 * runs it and the permission the URL was given.
 */
public class CallContext {
    String url;
    Context context;
    RequestDispatcher dispatcher;
    PolicyAction policy;

    public String getUrl() {
        return url;
    }

    public Context getContext() {
        return context;
    }
}
