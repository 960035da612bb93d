package com.qq.e.dl.util;

import com.qq.ads.comm.plugin.util.DensityUtil2;

/** dp and pixel sizes on the layout engine's context (DLEnvironment). */
public class DensityUtil {

    public static int pxToDp(float px) {
        return DensityUtil2.pxToDp(DLEnvironment.getContext(), px);
    }

    public static int dpToPx(double dp) {
        return DensityUtil2.dpToPx(DLEnvironment.getContext(), (float) dp);
    }

    public static int getScreenWidth() {
        return DensityUtil2.getScreenWidth(DLEnvironment.getContext());
    }

    public static int getScreenHeight() {
        return DensityUtil2.getScreenHeight(DLEnvironment.getContext());
    }
}
