package com.bytedance.sdk.openadsdk.core.webview;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

import java.lang.ref.WeakReference;

/**
 * Follows one ad's page in a web view for the web view and chrome clients (AdWebViewClient,
 * AdWebChromeClient) and the end card (EndCardWebController): when the page started and finished
 * loading, its progress and last error, and while it is shown, how long.
 */
public class AdWebListener {
    private final AdModel adModel;
    private final WeakReference<SSWebView> webViewRef;
    private boolean tracking;
    private boolean endCard;
    private String downloadTag;
    private long pageStartTime;
    private long pageFinishTime;
    private int progress;
    private int errorCode;
    private String errorMessage;
    private String errorUrl;
    private long shownSince;
    private long shownTime;

    public AdWebListener(AdModel adModel, SSWebView webView) {
        this.adModel = adModel;
        this.webViewRef = new WeakReference<>(webView);
    }

    /** Whether the page's loading is followed at all. */
    public AdWebListener f(boolean tracking) {
        this.tracking = tracking;
        return this;
    }

    /** Whether the page is an end card. */
    public void u(boolean endCard) {
        this.endCard = endCard;
    }

    /** The tag that downloads started from the page are reported under. */
    public void u(String downloadTag) {
        this.downloadTag = downloadTag;
    }

    /** The page is on screen from this time on. */
    public void u(long time) {
        shownSince = time;
    }

    /** The page is shown: it counts its display time from now unless a time was set. */
    public void z() {
        if (shownSince == 0) {
            shownSince = System.currentTimeMillis();
        }
    }

    /** The page is paused: the time it was shown is added up. */
    public void it() {
        if (shownSince > 0) {
            shownTime += System.currentTimeMillis() - shownSince;
            shownSince = 0;
        }
    }

    /** The page is released. */
    public void ci() {
        it();
        webViewRef.clear();
    }

    public void onInterceptRequest(WebView view, WebResourceRequest request) {
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (tracking) {
            pageStartTime = System.currentTimeMillis();
        }
    }

    public void onPageFinished(WebView view) {
        if (tracking) {
            pageFinishTime = System.currentTimeMillis();
        }
    }

    public void onProgressChanged(WebView view, int newProgress) {
        progress = newProgress;
    }

    public void onProgressNearlyDone(WebView view) {
        progress = Math.max(progress, 80);
    }

    public void onReceivedError(int code, String message, String url, String extra) {
        errorCode = code;
        errorMessage = message;
        errorUrl = url;
    }

    public int getProgress() {
        return progress;
    }

    public long getShownTime() {
        return shownTime;
    }
}
