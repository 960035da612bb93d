package com.bytedance.sdk.component.utils;

import android.content.Context;

/**
 * Screen unit conversion for views built in code.
 */
public class DisplayUtils {

    /** Density-independent pixels to whole pixels, rounded. */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }
}
