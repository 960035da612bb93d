package com.qq.e.comm.plugin.gdtnativead.webview;

/** The overlay web view that a LoadController loads (AnimatedWebView). */
interface WebViewApi {
    void loadUrl(String url);
}
