package com.bytedance.sdk.component.utils;

import android.webkit.WebView;

/**
 * Script calls into the SDK's web pages.
 */
public class WebUtils {

    /** Runs the script in the page that the web view shows. */
    public static void runScript(WebView webView, String script) {
        if (webView != null && script != null) {
            webView.evaluateJavascript(script, null);
        }
    }
}
