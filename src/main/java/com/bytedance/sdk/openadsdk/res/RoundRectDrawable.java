package com.bytedance.sdk.openadsdk.res;

import android.graphics.drawable.GradientDrawable;

/**
 * A filled rounded rectangle of a given intrinsic size in pixels: the plain shape that stands for
 * a title bar's button icon.
 */
public class RoundRectDrawable extends GradientDrawable {
    private final int size;

    public RoundRectDrawable(int size) {
        this.size = size;
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }
}
