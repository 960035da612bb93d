package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Converts between dp and pixels and reads the screen's size from the display metrics.
 */
public class DisplayUtil {

    public static float getDensity(Context context) {
        return metrics(context).density;
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * getDensity(context));
    }

    public static float dpToPxFloat(Context context, float dp) {
        return dp * getDensity(context);
    }

    public static int pxToDp(Context context, float px) {
        return Math.round(px / getDensity(context));
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /** The larger side of the screen in dp, whatever the orientation. */
    public static int getMaxHeightDp(Context context) {
        return pxToDp(context, Math.max(getScreenWidth(context), getScreenHeight(context)));
    }

    /** The smaller side of the screen in dp. */
    public static int getMaxWidthDp(Context context) {
        return pxToDp(context, Math.min(getScreenWidth(context), getScreenHeight(context)));
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
