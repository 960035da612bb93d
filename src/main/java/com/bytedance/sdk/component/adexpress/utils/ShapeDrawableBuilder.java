package com.bytedance.sdk.component.adexpress.utils;

import android.graphics.drawable.GradientDrawable;

/**
 * Builds the shape backgrounds of the express ad's code-built views.
 */
public class ShapeDrawableBuilder {

    /**
     * A shape (GradientDrawable's shape code) filled with one colour, or with a gradient when
     * colours are given, with one radius for every corner or one per corner pair, and a stroke.
     */
    public static GradientDrawable create(int shape, int color, int[] radii, int[] gradientColors,
                                          int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        if (gradientColors != null && gradientColors.length > 1) {
            drawable.setColors(gradientColors);
        } else {
            drawable.setColor(color);
        }
        if (radii != null && radii.length == 1) {
            drawable.setCornerRadius(radii[0]);
        } else if (radii != null && radii.length == 4) {
            drawable.setCornerRadii(new float[]{radii[0], radii[0], radii[1], radii[1],
                    radii[2], radii[2], radii[3], radii[3]});
        }
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        return drawable;
    }
}
