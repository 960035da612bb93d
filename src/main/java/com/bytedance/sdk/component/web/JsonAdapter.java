package com.bytedance.sdk.component.web;

import android.view.View;
import android.webkit.ValueCallback;

/**
 * The host's WebView as the JS bridge sees it: the SDK's web view implements it and hands it to
 * BridgeDispatcher.newConfig. The bridge registers itself on it as a JavaScript interface and runs its
 * answers as script there.
 */
public interface JsonAdapter {
    View getView();

    View getWebView();

    String getUrl();

    /** Adds bridge as the JavaScript interface named name. */
    void register(Object bridge, String name);

    void unregister(String name);

    void evaluate(String script, ValueCallback<String> callback);

    void executeScript(String script);

    String getUserAgentString();

    void setUserAgentString(String userAgent);
}
