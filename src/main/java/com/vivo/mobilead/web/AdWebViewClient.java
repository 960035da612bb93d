package com.vivo.mobilead.web;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.ad.model.AdInfo;

/**
 * The client of the SDK's web pages: the pages that it opens load inside the given web view.
 * The ad's own handling (its download flag and the second flag) is not used by the pages that
 * build it here.
 */
public class AdWebViewClient extends WebViewClient {

    public AdWebViewClient(Context context, WebView webView, WebView hostView, boolean isDownload,
            boolean option, AdInfo adInfo) {
    }

    public AdWebViewClient(Context context, WebView webView, WebView hostView, boolean isDownload, boolean option) {
        this(context, webView, hostView, isDownload, option, null);
    }
}
