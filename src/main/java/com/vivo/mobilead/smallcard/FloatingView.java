package com.vivo.mobilead.smallcard;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * The layer over an activity's content that shows an ad's landing page: one per activity, found
 * again by get. It shows while it holds a web view and hides when dismissed.
 */
public class FloatingView extends FrameLayout {

    public FloatingView(Activity activity) {
        super(activity);
        setClickable(true);
    }

    /** The activity's layer, or null when none was added to its content. */
    public static FloatingView get(Activity activity) {
        View content = activity == null ? null : activity.findViewById(android.R.id.content);
        if (content instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) content;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i) instanceof FloatingView) {
                    return (FloatingView) group.getChildAt(i);
                }
            }
        }
        return null;
    }

    public void addWebView(WebView webView) {
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setVisibility(VISIBLE);
    }

    public void removeWebView(WebView webView) {
        removeView(webView);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE && getChildCount() > 0;
    }

    public void dismiss() {
        removeAllViews();
        setVisibility(GONE);
    }
}
