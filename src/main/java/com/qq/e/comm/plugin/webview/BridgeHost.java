package com.qq.e.comm.plugin.webview;

import android.webkit.ValueCallback;

/** A view that runs the bridge's scripts, with or without a callback for their result. */
public interface BridgeHost {
    void evaluate(String js);

    void evaluate(String js, ValueCallback<String> callback);
}
