package com.qq.e.dl.util;

import com.qq.ads.comm.plugin.util.DisplayUtil;

/** dp and pixel sizes on the layout engine's context (DLEnvironment). */
public class DensityUtil {

    public static int pxToDp(float px) {
        return DisplayUtil.pxToDp(DLEnvironment.getContext(), px);
    }

    public static int dpToPx(double dp) {
        return DisplayUtil.dpToPx(DLEnvironment.getContext(), (float) dp);
    }

    public static int getScreenWidth() {
        return DisplayUtil.getScreenWidth(DLEnvironment.getContext());
    }

    public static int getScreenHeight() {
        return DisplayUtil.getScreenHeight(DLEnvironment.getContext());
    }
}
