package com.vivo.ad.appcard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.vivo.mobilead.util.DensityUtils;

/**
 * Backgrounds of the SDK's views, drawn in code.
 */
public class BackgroundDrawables {

    /**
     * A solid rounded rectangle: its corner radius in dp and its colour as "#RRGGBB" or
     * "#AARRGGBB".
     */
    public static Drawable createRoundedBackground(Context context, float radiusDp, String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DensityUtils.dip2px(context, radiusDp));
        drawable.setColor(Color.parseColor(color));
        return drawable;
    }
}
