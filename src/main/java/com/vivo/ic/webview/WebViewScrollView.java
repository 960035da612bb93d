package com.vivo.ic.webview;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * The outer scroll view of a page made of a header and a web view: it scrolls itself while the
 * header shows or the web page stands at its top, and leaves the touches to the web page
 * otherwise.
 */
public class WebViewScrollView extends ScrollView {

    private boolean webViewOnTop = true;
    private boolean recLayoutShow = true;

    public WebViewScrollView(Context context) {
        super(context);
    }

    public void setIsWebViewOnTop(boolean onTop) {
        this.webViewOnTop = onTop;
    }

    public void setIsRecLayoutShow(boolean show) {
        this.recLayoutShow = show;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!recLayoutShow && !webViewOnTop) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
