package com.bytedance.sdk.component.adexpress.utils;

import android.content.Context;
import android.view.View;

/**
 * Whether the app lays out right to left, so that slides start from the mirrored side.
 */
public class LayoutDirectionUtils {

    public static boolean isRtl(Context context) {
        return context != null
                && context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
