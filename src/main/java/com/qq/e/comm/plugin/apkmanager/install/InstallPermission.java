/*
 * Works out whether the host app may install packages and reports it as a status code: 1 when
 * installs are allowed (below Android O, or when the package manager grants install requests), 3
 * when the app's requested permissions lack one decoded permission name, and 2 otherwise. The
 * permission-list result is cached in a static field for the life of the process, while the grant
 * check runs again on every call. isInstallAllowed accepts only 1, and isInstallSupported accepts
 * 1 or 3.
 */
package com.qq.e.comm.plugin.apkmanager.install;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;

public class InstallPermission {
    /**
     * Null until the first permission-list check, then fixed; there is no lock, so two first
     * callers may both query and both write.
     */
    private static Boolean permissionCache;

    /**
     * The version check comes first, so canRequestPackageInstalls (added in Android O) is never
     * reached on older systems. Example: on Android 11 with the permission listed but not granted,
     * the method returns 2.
     */
    public static final int getInstallStatus() {
        Context context = PluginManager.getInstance().getAppContext();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return 1;
        }
        if (!declaresInstallPermission(context)) {
            return 3;
        }
        if (canRequestInstalls(context)) {
            return 1;
        }
        return 2;
    }

    /**
     * Any exception from the package manager counts as not granted, which leads getInstallStatus
     * to 2.
     */
    private static boolean canRequestInstalls(Context context) {
        try {
            return context.getPackageManager().canRequestPackageInstalls();
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * Answers from the cache after the first call, including the fallback values, so a later
     * change to the package is not seen.
     */
    private static boolean declaresInstallPermission(Context context) {
        if (permissionCache != null) {
            return permissionCache;
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 4096);
            String[] requestedPermissions = null;
            if (packageInfo != null) {
                requestedPermissions = packageInfo.requestedPermissions;
            }
            // No permission list to check against: treat as declared
            if (requestedPermissions == null || requestedPermissions.length <= 0) {
                permissionCache = Boolean.TRUE;
                return true;
            }
            // Needs an exact, case-sensitive match of one requested permission against the decoded
            // name.
            for (String str : requestedPermissions) {
                if (decrypt_string.decrypt(new int[]{18957, 108, 99, 105, 127, 98, 100, 105, 35, 125, 104, 127, 96, 100, 126, 126, 100, 98, 99, 35, 95, 72, 92, 88, 72, 94, 89, 82, 68, 67, 94, 89, 76, 65, 65, 82, 93, 76, 78, 70, 76, 74, 72, 94}).equals(str)) {
                    permissionCache = Boolean.TRUE;
                    return true;
                }
            }
            Boolean bool = Boolean.FALSE;
            permissionCache = bool;
            return bool.booleanValue();
        } catch (Exception unused) {
            Boolean fallback = Boolean.TRUE;
            permissionCache = fallback;
            return fallback.booleanValue();
        }
    }

    public static boolean isInstallAllowed() {
        return getInstallStatus() == 1;
    }

    /**
     * Status 3 counts as supported even though isInstallAllowed returns false for it.
     */
    public static boolean isInstallSupported() {
        int installStatus = getInstallStatus();
        return installStatus == 1 || installStatus == 3;
    }
}
