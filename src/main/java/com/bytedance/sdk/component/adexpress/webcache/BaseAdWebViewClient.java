package com.bytedance.sdk.component.adexpress.webcache;

import android.webkit.WebViewClient;

/**
 * The web view client of an ad page that WebViewPool attaches to a pooled view.
 */
public class BaseAdWebViewClient extends WebViewClient {
}
