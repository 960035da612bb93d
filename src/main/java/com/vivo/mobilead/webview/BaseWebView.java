package com.vivo.mobilead.webview;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebView;

/**
 * The SDK's web view for ad pages: JavaScript on, and third-party cookies taken only when the ad
 * allows them (isCookieAccess, read at each load).
 */
public class BaseWebView extends WebView {

    protected boolean isCookieAccess;

    public BaseWebView(Context context, boolean isCookieAccess) {
        super(context);
        this.isCookieAccess = isCookieAccess;
        getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public void loadUrl(String url) {
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, isCookieAccess);
        super.loadUrl(url);
    }
}
