/*
 * Wraps an ActionContext web view that shows an ad page and drives it through a LoaderApi
 * controller. The constructor does all the wiring. It registers a JS bridge whose completion and
 * error events go to whichever OverlayImpl.Listener is set later, and it installs a web client
 * that hands failed or intercepted URLs and page finishes back to the controller. The view starts
 * transparent and invisible. show asks the controller whether loading may go on before it makes
 * the view visible, and dismiss fades the view out over 700 ms before hiding it; the visible flag
 * and fadeAnimator link these two methods.
 */
package com.qq.e.comm.plugin.gdtnativead.webview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.webview.ActionContext;
import com.qq.e.comm.plugin.webview.WebClientAdapter;
import com.qq.e.comm.plugin.bridge2.CommandListener;

class AnimatedWebView implements WebViewApi {

    private final ActionContext webView;
    private final LoaderApi controller;
    /**
     * May be null; dispatchError and dispatchComplete copy it into a local and drop the event
     * while it is unset, so bridge events that arrive before setListener are lost.
     */
    private OverlayImpl.Listener listener;
    /**
     * True only after a successful show; dismiss does nothing while it is false, and hideView
     * resets it.
     */
    private boolean visible;
    /**
     * Non-null only while a fade-out is running; the end callback clears it.
     */
    private ObjectAnimator fadeAnimator;

    public AnimatedWebView(LoaderApi controller, ActionContext webView) {
        this.controller = controller;
        this.webView = webView;
        attachAd(controller);
    }

    private void registerBridge(AdInfo2 adObject) {
        CommandListener listener = webView.getListener();
        // With no command listener no bridge is registered, so completion and error events from
        // the page never reach the overlay listener.
        if (listener == null) {
            return;
        }
        JsBridge bridge = new JsBridge(adObject, new OverlayImpl.Listener() {
            @Override
            public void onComplete() {
                dispatchComplete();
            }

            @Override
            public void onError(View view, String error) {
                dispatchError(view, error);
            }
        });
        listener.registerProcessor(decrypt_string.decrypt(new int[]{27830,192,223,210,211,217,229,211,196,192,223,213,211}), bridge);
    }

    private void attachAd(LoaderApi controller) {
        AdInfo2 adInfo = controller.getAdObject();
        registerBridge(adInfo);
        setupWebClient();
        // The view may be null; in that case only the visible flag is reset by hideView.
        View view = getView();
        if (view != null) {
            view.setBackgroundColor(Color.TRANSPARENT);
        }
        hideView();
    }

    private void hideView() {
        View view = getView();
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
        visible = false;
    }

    private void setupWebClient() {
        webView.setListener(new WebClientAdapter() {
            @Override
            public void onReceivedError(int code, String error, String url) {
                super.onReceivedError(code, error, url);
                // The failing URL is handed to the controller's load, the same path used for
                // intercepted requests.
                if (controller != null) {
                    controller.load(url);
                }
            }

            @Override
            public void onInterceptRequest(WebView webView, WebResourceRequest request, WebResourceResponse response) {
                super.onInterceptRequest(webView, request, response);
                String url;
                Uri uri;
                // WebResourceRequest.getUrl exists only from API 21; on older versions, or with a
                // null request or URL, a fixed string is passed instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && request != null && (uri = request.getUrl()) != null) {
                    url = uri.toString();
                } else {
                    url = decrypt_string.decrypt(new int[]{29743});
                }
                if (controller != null) {
                    controller.load(url);
                }
            }

            @Override
            public void onPageFinished(String url) {
                super.onPageFinished(url);
                if (controller != null) {
                    // Every page finish is reported to the controller as an exposure; the
                    // controller decides whether it counts.
                    controller.onExposure();
                }
            }
        });
    }

    @Override
    public View getView() {
        return webView.getView();
    }

    void dispatchError(View view, String error) {
        OverlayImpl.Listener listener = this.listener;
        if (listener != null) {
            listener.onError(view, error);
        }
    }

    @Override
    public void setListener(OverlayImpl.Listener listener) {
        this.listener = listener;
    }

    void dispatchComplete() {
        OverlayImpl.Listener listener = this.listener;
        if (listener != null) {
            listener.onComplete();
        }
    }

    @Override
    public void destroy() {
        // Releases the web view first, then lets the controller send its closing reports.
        webView.release();
        if (controller != null) {
            controller.destroy();
        }
    }

    @Override
    public void dismiss() {
        final View view = getView();
        if (view != null) {
            // A view that is already hidden or was never shown gets no fade.
            if (!visible) {
                return;
            }
            // Fades alpha to 0; the end callback sets alpha back to 1 and makes the view
            // INVISIBLE, so the next show starts fully opaque.
            fadeAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 0);
            fadeAnimator.setDuration(700);
            fadeAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    View target = getView();
                    if (target != null) {
                        target.setAlpha(1);
                        hideView();
                    }
                    fadeAnimator = null;
                }
            });
            fadeAnimator.start();
        }
    }

    @Override
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public boolean show() {
        if (controller != null) {
            // The controller is marked first, then retryLoad decides; the view is shown only when
            // retryLoad returns true and a view exists, otherwise show returns false.
            controller.markDestroyed();
            boolean shouldLoad = controller.retryLoad();
            if (shouldLoad) {
                View view = getView();
                if (view != null) {
                    // Cancelling runs onAnimationEnd, which hides the view and clears visible, so
                    // it must come before the view is made VISIBLE below.
                    if (fadeAnimator != null) {
                        fadeAnimator.cancel();
                    }
                    view.setVisibility(View.VISIBLE);
                    visible = true;
                    return true;
                }
            }
        }
        return false;
    }

}
