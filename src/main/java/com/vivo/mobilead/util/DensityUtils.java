package com.vivo.mobilead.util;

import android.content.Context;

/**
 * Converts density-independent pixels to screen pixels, and tells the screen's orientation. The
 * three scales are the pixels of one dp: on the whole (the display's density), and along the
 * screen's x and y axes (its real dots per inch on each, over 160).
 */
public class DensityUtils {

    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }

    /** The screen's height in pixels (its short side in landscape is the width). */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE. */
    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    public static float getModules(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static float getFloatViewXModules(Context context) {
        return context.getResources().getDisplayMetrics().xdpi / 160f;
    }

    public static float getFloatViewYModules(Context context) {
        return context.getResources().getDisplayMetrics().ydpi / 160f;
    }
}
