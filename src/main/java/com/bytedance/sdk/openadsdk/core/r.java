package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.component.widget.SSWebView;

/** Lets go of a page's web view: u(context, view) takes it off its parent, u(view) clears its page. */
public class r {
    public static void u(Context context, SSWebView webView) {
        if (webView != null && webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
    }

    public static void u(SSWebView webView) {
        if (webView != null) {
            webView.reset();
        }
    }
}
