/*
 * Stand-in for the virtual-view engine's helpers (com.vivo.advv): an attribute value written as
 * "${...}" is an expression bound later from data; dp2px converts with the screen density.
 */
package com.vivo.advv;

import android.content.res.Resources;

public class Utils {

    public static boolean isEL(String value) {
        return value != null && value.startsWith("${") && value.endsWith("}");
    }

    public static int dp2px(double dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }
}
