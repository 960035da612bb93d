package com.qq.e.comm.plugin.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qq.e.comm.plugin.action.bridge.AdJsBridge;
import com.qq.e.comm.plugin.action.handler.ActionHandler;
import com.qq.e.comm.plugin.action.handler.DownloadHandler;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.action.handler.OpenUrlHandler;
import com.qq.e.comm.plugin.bridge2.CommandListener;
import com.qq.e.comm.plugin.bridge2.ServerCommandHandler;
import com.qq.e.comm.plugin.r0.action.Action;
import com.qq.e.comm.plugin.r0.action.BridgeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A landing page in a web view: the page's JS prompts go through its chrome client to its bridge
 * (a ServerCommandHandler, an AdJsBridge for an ad's page), and its loading is handed on to the
 * page's listener.
 */
public class WebPage implements ActionContext, ChromeListener, BridgeHost, HistoryNavigator {
    private final WebView webView;
    private final CommandListener bridge;
    private WebViewListener listener;
    private final List<BridgeListener> actionListeners = new ArrayList<>();

    WebPage(Context context) {
        this(context, null);
    }

    WebPage(Context context, AdInfo2 ad) {
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        bridge = ad == null ? new ServerCommandHandler(this) : new AdJsBridge(this, ad);
        bridge.registerAction(ActionHandler.getInstance()).registerAction(OpenUrlHandler.getInstance());
        if (ad != null) {
            // An ad's page may ask the SDK to load another ad (DownloadHandler reads the page's ad).
            bridge.registerAction(DownloadHandler.getInstance());
        }
        WebChromeHandler chrome = new WebChromeHandler();
        chrome.setJsBridge(bridge);
        chrome.setChromeListener(this);
        webView.setWebChromeClient(chrome);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (listener != null) {
                    listener.onPageStarted(url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (listener != null) {
                    listener.onPageFinished(url);
                }
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                if (listener != null) {
                    listener.onLoadResource(url);
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
                if (listener instanceof WebClientAdapter) {
                    ((WebClientAdapter) listener).onInterceptRequest(view, request, response);
                }
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                if (listener instanceof WebClientAdapter) {
                    ((WebClientAdapter) listener).onPageVisible(url);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (listener != null && request.isForMainFrame()) {
                    listener.onReceivedError(error.getErrorCode(), String.valueOf(error.getDescription()),
                            request.getUrl().toString());
                }
            }
        });
    }

    @Override
    public void runScript(String script) {
        webView.evaluateJavascript(script, null);
    }

    @Override
    public CommandListener getListener() {
        return bridge;
    }

    @Override
    public View getView() {
        return webView;
    }

    @Override
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void setListener(WebViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void setActive(boolean active) {
        if (active) {
            webView.onResume();
        } else {
            webView.onPause();
        }
    }

    @Override
    public String getUserAgent() {
        return webView.getSettings().getUserAgentString();
    }

    @Override
    public void release() {
        webView.destroy();
    }

    @Override
    public void evaluate(String js) {
        runScript(js);
    }

    @Override
    public void evaluate(String js, ValueCallback<String> callback) {
        webView.evaluateJavascript(js, callback);
    }

    @Override
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    @Override
    public void goBack() {
        webView.goBack();
    }

    @Override
    public boolean canGoForward() {
        return webView.canGoForward();
    }

    @Override
    public void goForward() {
        webView.goForward();
    }

    /** While clicks are off, the page's view takes the touches itself and the page gets none. */
    @Override
    public void setClickEnabled(boolean enabled) {
        webView.setOnTouchListener(enabled ? null : new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /** The page loads without the web view's cache (an ad that the settings list). */
    public void setCacheBypassed(boolean bypassed) {
        webView.getSettings().setCacheMode(bypassed ? WebSettings.LOAD_NO_CACHE : WebSettings.LOAD_DEFAULT);
    }

    @Override
    public void handleAction(Action action) {
        for (BridgeListener l : actionListeners) {
            l.onAction(action);
        }
    }

    public void addListener(BridgeListener l) {
        actionListeners.add(l);
    }

    @Override
    public void onProgress(int progress) {
        if (listener != null) {
            listener.onProgressChanged(progress);
        }
    }

    @Override
    public void onTitle(String title) {
        if (listener != null) {
            listener.onReceivedTitle(title);
        }
    }

    @Override
    public boolean handleChooser(ValueCallback<Uri[]> callback, Intent intent) {
        return listener != null && listener.onShowFileChooser(callback, intent);
    }

    @Override
    public void openChooser(ValueCallback<Uri> callback, Intent intent) {
        if (listener != null) {
            listener.openFileChooser(callback, intent);
        } else {
            callback.onReceiveValue(null);
        }
    }
}
