package com.bytedance.sdk.openadsdk.web;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * Watches a landing page's requests: it may answer a resource request in place of the default
 * response, and hears each address the page navigates to.
 */
public interface WebRequestInterceptor {
    WebResourceResponse interceptResponse(WebView view, WebResourceRequest request, WebResourceResponse response);

    void onOverrideUrl(WebView view, String url);
}
