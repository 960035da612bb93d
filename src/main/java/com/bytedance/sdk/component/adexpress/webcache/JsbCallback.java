package com.bytedance.sdk.component.adexpress.webcache;

import android.webkit.JavascriptInterface;

import com.bytedance.sdk.component.bridge.WebJsBridge;

/**
 * The JavaScript interface that WebViewPool registers on a web view for its JS bridge. Calls go to
 * the bridge set now; once the bridge is cleared they are dropped, so a pooled view keeps no
 * finished page's bridge alive.
 */
public class JsbCallback {
    private volatile WebJsBridge target;

    public JsbCallback(WebJsBridge target) {
        this.target = target;
    }

    public void setTarget(WebJsBridge target) {
        this.target = target;
    }

    @JavascriptInterface
    public void invokeMethod(String requestJson) {
        WebJsBridge bridge = target;
        if (bridge != null) {
            bridge.invokeMethod(requestJson);
        }
    }
}
