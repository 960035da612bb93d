package com.vivo.mobilead.util;

import android.app.Activity;

/**
 * Whether an activity can still show the SDK's windows.
 */
public class DialogUtils {

    public static boolean isValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
