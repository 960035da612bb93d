/*
 * Thin wrappers over the runtime-permission APIs that touch them only on API 23 (M) or later.
 * Requests are silently skipped below M. A status check that throws is reported as denied on M and
 * later, but as granted below M, where permissions are given at install.
 */
package com.bytedance.sdk.openadsdk.core.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.common.decrypt_string;

public class PermissionCompat {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(permissions, requestCode);
        }
    }

    public static int checkPermission(Context context, String permission) {
        if (permission == null) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{9841, 1, 20, 3, 28, 24, 2, 2, 24, 30, 31, 81, 24, 2, 81, 31, 4, 29, 29}));
        }
        try {
            // Checks against this process's own pid and uid and returns PERMISSION_GRANTED (0) or
            // PERMISSION_DENIED (-1).
            int result = context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
            return result;
        } catch (Throwable e) {
            e.printStackTrace();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return -1;
            }
            return PackageManager.PERMISSION_GRANTED;
        }
    }
}
