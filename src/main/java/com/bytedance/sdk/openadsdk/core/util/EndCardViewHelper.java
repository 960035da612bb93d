package com.bytedance.sdk.openadsdk.core.util;

import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

/** View helpers of the end card's page. */
public class EndCardViewHelper {
    /** Sets the view's visibility (View.VISIBLE, GONE ...); nothing without a view. */
    public static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /** Sets the view's alpha; nothing without a view. */
    public static void setAlpha(View view, float alpha) {
        if (view != null) {
            view.setAlpha(alpha);
        }
    }

    /** Lets the page's WebView keep cookies, third-party ones included, as landing pages need. */
    public static void acceptCookies(com.bytedance.sdk.component.xz.WebViewHolder holder) {
        WebView webView = holder != null ? holder.getWebView() : null;
        if (webView == null) {
            return;
        }
        CookieManager cookies = CookieManager.getInstance();
        cookies.setAcceptCookie(true);
        cookies.setAcceptThirdPartyCookies(webView, true);
    }
}
