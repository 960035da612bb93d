package com.qq.e.comm.plugin.gdtnativead.webview;

import com.qq.e.comm.plugin.adinfo.AdInfo2;

/** What an overlay web view (AnimatedWebView) tells its loader (LoadController). */
interface LoaderApi {
    AdInfo2 getAdObject();

    void setView(WebViewApi view);

    void load(String url);

    void reload();

    boolean retryLoad();

    void onExposure();

    void markDestroyed();

    void destroy();
}
