package com.vivo.ic.webview;

import android.content.Context;
import android.webkit.WebView;

/**
 * A web view inside a scrolling page: when the page is pulled past its top or bottom edge, it
 * tells its listener whether the page stands at its top, so the outer scroll view can take over.
 */
public class NestedScrollWebView extends WebView {

    private OnOverScrollListener onOverScrollListener;

    public NestedScrollWebView(Context context) {
        super(context);
    }

    public void setOnOverScrollListener(OnOverScrollListener listener) {
        this.onOverScrollListener = listener;
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (clampedY && onOverScrollListener != null) {
            onOverScrollListener.onOverScrolled(this, scrollY <= 0);
        }
    }

    public interface OnOverScrollListener {
        void onOverScrolled(NestedScrollWebView webView, boolean isOnTop);
    }
}
