package com.bytedance.sdk.component.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * The SDK's web view: a frame around one WebView, kept in WebViewPool between ads. reset clears
 * the page and history so that the next ad starts blank; destroy ends the WebView for good.
 */
public class SSWebView extends FrameLayout implements com.bytedance.sdk.component.xz.WebViewHolder, com.bytedance.sdk.component.web.JsonAdapter {

    /** Told of a new size that the page reports. */
    public interface SizeListener {
        void onSizeChanged(int size);
    }

    /** Told whether the native part around the page is shown (the page's web view client). */
    public interface NativeVisibilityListener {
        void setNativeVisibility(boolean isVisible);
    }

    private WebView webView;
    private boolean preventTouchEvent;
    /** The page's availability check as the bridge last answered it: its status and the value sent with it. */
    private int pageStatus;
    private String pageStatusInfo;

    public SSWebView(Context context) {
        super(context);
        webView = new WebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public WebView getWebView() {
        return webView;
    }

    public void addJavascriptInterface(Object object, String name) {
        if (webView != null) {
            webView.addJavascriptInterface(object, name);
        }
    }

    public void reset() {
        if (webView != null) {
            webView.stopLoading();
            webView.loadUrl("about:blank");
            webView.clearHistory();
        }
    }

    public void destroy() {
        if (webView != null) {
            removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    /** Stops what the web view still loads, so that the next page starts at once. */
    public void prepareLoad() {
        if (webView != null) {
            webView.stopLoading();
        }
    }

    public void loadPage(String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    /** The bridge answered the page's availability check: status, with the session id or SDK version. */
    public void notifyStatus(int status, String info) {
        pageStatus = status;
        pageStatusInfo = info;
    }

    /** The check found the SDK available (status 1, as the version check sends it). */
    public void onAvailable() {
        notifyStatus(1, pageStatusInfo);
    }

    /** The check is over (status 2, as the install check sends it). */
    public void finish() {
        notifyStatus(2, pageStatusInfo);
    }

    /** While set, touches on this view are taken here and the page gets none. */
    public void setIsPreventTouchEvent(boolean prevent) {
        preventTouchEvent = prevent;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return preventTouchEvent || super.dispatchTouchEvent(event);
    }

    public void setWebViewClient(WebViewClient client) {
        if (webView != null) {
            webView.setWebViewClient(client);
        }
    }

    public void setWebChromeClient(WebChromeClient client) {
        if (webView != null) {
            webView.setWebChromeClient(client);
        }
    }

    public void setDownloadListener(DownloadListener listener) {
        if (webView != null) {
            webView.setDownloadListener(listener);
        }
    }

    public void setDisplayZoomControls(boolean enabled) {
        if (webView != null) {
            webView.getSettings().setDisplayZoomControls(enabled);
        }
    }

    public void setMixedContentMode(int mode) {
        if (webView != null) {
            webView.getSettings().setMixedContentMode(mode);
        }
    }

    /** The page comes on screen: it runs again. */
    public void resumeOnShow() {
        if (webView != null) {
            webView.onResume();
        }
    }

    /** The page is paused (hidden, or asked by the page's session). */
    public void pause() {
        if (webView != null) {
            webView.onPause();
        }
    }

    /** The page's session asks it to run again after pause. */
    public void resume() {
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public String getUrl() {
        return webView != null ? webView.getUrl() : null;
    }

    @Override
    public void register(Object bridge, String name) {
        addJavascriptInterface(bridge, name);
    }

    @Override
    public void unregister(String name) {
        if (webView != null) {
            webView.removeJavascriptInterface(name);
        }
    }

    @Override
    public void evaluate(String script, ValueCallback<String> callback) {
        if (webView != null) {
            webView.evaluateJavascript(script, callback);
        }
    }

    @Override
    public void executeScript(String script) {
        evaluate(script, null);
    }

    @Override
    public String getUserAgentString() {
        return webView != null ? webView.getSettings().getUserAgentString() : null;
    }

    @Override
    public void setUserAgentString(String userAgent) {
        if (webView != null) {
            webView.getSettings().setUserAgentString(userAgent);
        }
    }
}
