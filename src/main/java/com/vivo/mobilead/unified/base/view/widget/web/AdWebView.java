package com.vivo.mobilead.unified.base.view.widget.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.mobilead.unified.base.listener.AdCallback;

/**
 * The web view that shows an ad's landing page; its page's clicks are reported from this view.
 * A touch on the page counts as its click (isClick), and the web callback hears when the page has
 * loaded.
 */
public class AdWebView extends WebView {

    private boolean click;

    public AdWebView(Context context) {
        super(context);
    }

    public boolean isClick() {
        return click;
    }

    public void setWebCallBack(final AdCallback callback) {
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (callback != null) {
                    callback.onPageLoaded();
                }
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            click = true;
        }
        return super.onTouchEvent(event);
    }
}
