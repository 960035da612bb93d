package com.bytedance.sdk.component.utils;

import android.content.Context;

/**
 * Names derived from the app's context.
 */
public final class ContextUtils {
    /** The key of the app's own record list: its package name. */
    public static String getStoreKey(Context context) {
        return context == null ? null : context.getPackageName();
    }
}
