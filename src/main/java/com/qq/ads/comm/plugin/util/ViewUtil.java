package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.graphics.Rect;
import android.util.Pair;
import android.view.View;

/**
 * How much of a view the user sees: the share of its area inside the window's visible part.
 */
public class ViewUtil {
    /** The visible share of the view's area, 0 to 100. */
    static int getVisiblePercent(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return 0;
        }
        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) {
            return 0;
        }
        long area = (long) view.getWidth() * view.getHeight();
        return (int) ((long) rect.width() * rect.height() * 100 / area);
    }

    /**
     * Whether at least minPercent of the view is on screen; with requireShown, the view and its
     * ancestors must also be visible.
     */
    public static boolean isOnScreen(Context context, View view, int minPercent, boolean requireShown) {
        if (view == null || (requireShown && !view.isShown())) {
            return false;
        }
        return getVisiblePercent(view) >= minPercent;
    }

    /** Whether maxPercent or more of the view is hidden (first), and the hidden share (second). */
    public static Pair<Boolean, Integer> getOcclusion(View view, int maxPercent) {
        int hidden = 100 - getVisiblePercent(view);
        return new Pair<>(hidden >= maxPercent, hidden);
    }

    /** Whether at least minPercent of the view is visible (first), and the visible share (second). */
    public static Pair<Boolean, Integer> checkVisibility(View view, int minPercent, int mode) {
        int visible = getVisiblePercent(view);
        return new Pair<>(visible >= minPercent, visible);
    }

    /** The view's layer mode (0 none, 1 software, 2 hardware). */
    public static void applyMode(View view, int mode) {
        view.setLayerType(mode, null);
    }

    public static float getAlpha(View view) {
        return view.getAlpha();
    }

    /** Whether the view and its ancestors are visible. */
    public static boolean isVisible(View view) {
        return view.isShown();
    }

    /** The visible share of the view, 0 to 1. */
    public static float getVisibleRatio(View view) {
        return getVisiblePercent(view) / 100f;
    }
}
