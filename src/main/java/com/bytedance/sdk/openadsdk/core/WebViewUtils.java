package com.bytedance.sdk.openadsdk.core;

import android.graphics.Rect;
import android.view.View;

/** How much of a page's web view the user can see. */
public final class WebViewUtils {
    private WebViewUtils() {
    }

    /**
     * Whether the view is shown and at least areaPercent % of it is on screen. Each visible edge
     * that lies within endDelta pixels of the view's own edge counts as the view's edge, so that a
     * few clipped pixels do not make it less visible.
     */
    public static boolean isVisibleEnough(View view, int areaPercent, int endDelta) {
        if (view == null || !view.isShown() || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return false;
        }
        Rect visible = new Rect();
        if (!view.getGlobalVisibleRect(visible)) {
            return false;
        }
        int width = visible.width() >= view.getWidth() - endDelta ? view.getWidth() : visible.width();
        int height = visible.height() >= view.getHeight() - endDelta ? view.getHeight() : visible.height();
        return (long) width * height * 100 >= (long) areaPercent * view.getWidth() * view.getHeight();
    }
}
