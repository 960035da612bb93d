package com.bytedance.sdk.openadsdk.res;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * The reward dialogs' art, which the first commit does not hold: plain placeholder shapes (an
 * orange and a blue disc for the two dialog icons, a white and a light grey rounded panel for the
 * two dialog backgrounds). Written from its callers (the reward tips and strategies).
 */
public class ResourceHelper2 {

    public static Drawable getDialogIcon(Context context) {
        return disc(context, Color.rgb(255, 138, 0));
    }

    public static Drawable getIcon(Context context) {
        return disc(context, Color.rgb(33, 150, 243));
    }

    public static Drawable getDialogBackground(Context context) {
        return panel(context, Color.WHITE);
    }

    public static Drawable getAltDialogBackground(Context context) {
        return panel(context, Color.rgb(238, 238, 238));
    }

    private static Drawable disc(Context context, int color) {
        RoundRectDrawable icon = new RoundRectDrawable(dp(context, 48));
        icon.setShape(GradientDrawable.OVAL);
        icon.setColor(color);
        return icon;
    }

    private static Drawable panel(Context context, int color) {
        GradientDrawable panel = new GradientDrawable();
        panel.setColor(color);
        panel.setCornerRadius(dp(context, 8));
        return panel;
    }

    private static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
