package com.qq.e.comm.plugin.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.ValueCallback;

import com.qq.e.comm.plugin.webview.WebViewListener;

/** A page listener that ignores every event; callers override the ones they need. */
public class WebClient implements WebViewListener {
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
}
