package com.qq.e.comm.plugin.webview;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.qq.e.comm.plugin.web.WebClient;

/**
 * A page listener that hears nothing until a subclass overrides what it needs (the WebViewListener
 * calls are WebClient's); beside them it hears a request answered with an HTTP error and the page's first
 * visible paint, which WebPage hands on to it.
 */
public class WebClientAdapter extends WebClient {
    /** A request of the page answered with an HTTP error. */
    public void onInterceptRequest(WebView webView, WebResourceRequest request, WebResourceResponse response) {
    }

    /** The page's content is drawn for the first time. */
    public void onPageVisible(String url) {
    }
}
