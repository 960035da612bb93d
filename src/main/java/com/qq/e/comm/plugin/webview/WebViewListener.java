package com.qq.e.comm.plugin.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.ValueCallback;

/** Hears a landing page load: its start, progress, title, resources, errors and end, and its file choosers. */
public interface WebViewListener {
    void onHideCustomView();

    void onProgressChanged(int progress);

    void onReceivedError(int code, String description, String url);

    void openFileChooser(ValueCallback<Uri> callback, Intent intent);

    void onReceivedTitle(String title);

    void onPageStarted(String url, Bitmap favicon);

    void onLoadResource(String url);

    boolean onShowFileChooser(ValueCallback<Uri[]> callback, Intent intent);

    void onPageFinished(String url);
}
