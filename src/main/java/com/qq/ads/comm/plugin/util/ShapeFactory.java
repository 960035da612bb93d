package com.qq.ads.comm.plugin.util;

import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

/** Plain filled shapes for the plugin's views. */
public class ShapeFactory {
    /** A rectangle with the four corner radii (top left, top right, bottom right, bottom left). */
    public static ShapeDrawable createRoundedShape(float topLeft, float topRight, float bottomRight, float bottomLeft,
            int color, int alpha) {
        ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(new float[]{topLeft, topLeft, topRight, topRight,
                bottomRight, bottomRight, bottomLeft, bottomLeft}, null, null));
        drawable.getPaint().setColor(color);
        drawable.setAlpha(alpha);
        return drawable;
    }
}
