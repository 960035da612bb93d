package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.component.widget.SSWebView;

/** Lets go of a page's web view: detachFromParent(context, view) takes it off its parent, clearPage(view) clears its page. */
public class WebViewReleaser {
    public static void detachFromParent(Context context, SSWebView webView) {
        if (webView != null && webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
    }

    public static void clearPage(SSWebView webView) {
        if (webView != null) {
            webView.reset();
        }
    }
}
