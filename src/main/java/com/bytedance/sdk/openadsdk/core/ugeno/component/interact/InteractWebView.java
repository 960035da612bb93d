package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bytedance.adsdk.ugeno.animation.DataSource;

import java.util.Map;

/**
 * The web view of a template's interactive page widget (oe): it holds the template's extra values
 * and data source that the widget hands it, is set up for a script page (xz) that opens its links
 * in place (ns), and loads the page's address (u).
 */
public class InteractWebView extends WebView {
    private Map<String, Object> extraMap;
    private DataSource ugenContext;

    public InteractWebView(Context context) {
        super(context);
    }

    public void setUGenExtraMap(Map<String, Object> extraMap) {
        this.extraMap = extraMap;
    }

    public void setUGenContext(DataSource ugenContext) {
        this.ugenContext = ugenContext;
    }

    /** Sets the view up for a script page with its own storage. */
    @SuppressLint("SetJavaScriptEnabled")
    public void xz() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    /** The page's links open in this view. */
    public void ns() {
        setWebViewClient(new WebViewClient());
    }

    public void u(String url) {
        loadUrl(url);
    }
}
