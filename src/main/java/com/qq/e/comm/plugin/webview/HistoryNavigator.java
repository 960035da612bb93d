package com.qq.e.comm.plugin.webview;

/** A page's history, as a navigation bar moves through it (a WebView has these calls). */
public interface HistoryNavigator {
    boolean canGoBack();

    void goBack();

    boolean canGoForward();

    void goForward();
}
