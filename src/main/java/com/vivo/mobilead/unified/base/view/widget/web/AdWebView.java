package com.vivo.mobilead.unified.base.view.widget.web;

import android.content.Context;
import android.webkit.WebView;

/**
 * The web view that shows an ad's landing page; its page's clicks are reported from this view.
 */
public class AdWebView extends WebView {

    public AdWebView(Context context) {
        super(context);
    }
}
