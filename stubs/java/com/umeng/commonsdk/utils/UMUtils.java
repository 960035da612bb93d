package com.umeng.commonsdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the analytics SDK's UMUtils: the permission check asks the system.
 */
public class UMUtils {

    public static boolean checkPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
