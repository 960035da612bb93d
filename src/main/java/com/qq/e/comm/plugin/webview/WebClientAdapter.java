package com.qq.e.comm.plugin.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * A page listener that hears nothing until a subclass overrides what it needs; beside the
 * WebViewListener calls it hears a request answered with an HTTP error and the page's first
 * visible paint, which WebPage hands on to it.
 */
public class WebClientAdapter implements WebViewListener {
    @Override
    public void onHideCustomView() {
    }

    @Override
    public void onProgressChanged(int progress) {
    }

    @Override
    public void onReceivedError(int code, String description, String url) {
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> callback, Intent intent) {
        callback.onReceiveValue(null);
    }

    @Override
    public void onReceivedTitle(String title) {
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
    }

    @Override
    public void onLoadResource(String url) {
    }

    @Override
    public boolean onShowFileChooser(ValueCallback<Uri[]> callback, Intent intent) {
        return false;
    }

    @Override
    public void onPageFinished(String url) {
    }

    /** A request of the page answered with an HTTP error. */
    public void onInterceptRequest(WebView webView, WebResourceRequest request, WebResourceResponse response) {
    }

    /** The page's content is drawn for the first time. */
    public void onPageVisible(String url) {
    }
}
