package com.ss.android.socialbase.downloader.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Checks on other apps' components.
 */
public class ComponentUtils {
    /** True when the package holds the named service. */
    public static boolean isServiceAvailable(Context context, String packageName, String className) {
        Intent intent = new Intent();
        intent.setClassName(packageName, className);
        return context.getPackageManager().resolveService(intent, 0) != null;
    }
}
