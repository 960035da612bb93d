package com.qq.e.comm.plugin.webview;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

/**
 * Told of a landing page's loading progress and title, and asked to pick files for it.
 */
public interface ChromeListener {
    void onProgress(int progress);

    void onTitle(String title);

    boolean handleChooser(ValueCallback<Uri[]> callback, Intent intent);

    void openChooser(ValueCallback<Uri> callback, Intent intent);
}
