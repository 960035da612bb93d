package com.bytedance.sdk.component.adexpress.webcache;

/**
 * The JavaScript interface object that WebViewPool keeps for one pooled web view. It holds the ad
 * page's client only while a page uses the view, so a pooled view keeps no finished ad alive.
 */
public class ClientCallback {
    private volatile BaseAdWebViewClient target;

    public ClientCallback(BaseAdWebViewClient target) {
        this.target = target;
    }

    public void setTarget(BaseAdWebViewClient target) {
        this.target = target;
    }
}
