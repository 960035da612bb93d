/*
 * Stand-in for the virtual-view template engine (com.vivo.advv) that the ad SDK renders its dynamic
 * ad styles with; the engine is not part of this project. Only the members that the SDK calls.
 */
package com.vivo.advv;

import android.content.res.Resources;

public class Utils {

    /** A template value that is an expression bound to the ad's data: ${...} or @{...}. */
    public static boolean isEL(String value) {
        return value != null && value.length() > 3 && (value.startsWith("${") || value.startsWith("@{"))
                && value.endsWith("}");
    }

    public static int dp2px(double dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }
}
