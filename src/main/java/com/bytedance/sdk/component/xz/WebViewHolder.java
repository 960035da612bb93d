package com.bytedance.sdk.component.xz;

import android.webkit.WebView;

/** A view that holds a WebView (SSWebView): what the web view helpers work on. */
public interface WebViewHolder {
    WebView getWebView();
}
