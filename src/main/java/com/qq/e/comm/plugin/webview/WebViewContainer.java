package com.qq.e.comm.plugin.webview;

/** A view that holds a landing page: LandingPageHandler tells its callback when the page loaded. */
public interface WebViewContainer {
    Callback getCallback();

    interface Callback {
        void onLoaded();
    }
}
