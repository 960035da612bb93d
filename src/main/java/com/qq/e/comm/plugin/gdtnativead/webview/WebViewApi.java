package com.qq.e.comm.plugin.gdtnativead.webview;

/** The overlay web view that a LoadController loads (AnimatedWebView), an end card. */
interface WebViewApi extends OverlayHelper {
    void loadUrl(String url);
}
