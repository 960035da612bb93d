/*
 * Works out whether the host app may use shared external storage and reports the answer to
 * ReportManager. On Android 11 and later, when the target SDK is also 11 or later, the answer
 * depends on whether the manifest requests one particular permission, checked once and cached in
 * permissionFound. On earlier devices it depends on a permission grant plus target-SDK and
 * legacy-storage rules. reportStorageState keeps the previous answer in PrefsStore so that its
 * report can also say whether the state changed.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.report.ReportManager;

public class StorageUtil {

    /**
     * null means not yet checked. Once set, the value lasts for the life of the process, whichever
     * Context the first caller passed in.
     */
    private static volatile Boolean permissionFound;

    public static void reportStoragePermission(Context context) {
        if (context != null) {
            int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
            // A report is sent only when both the device and the target SDK are at R or higher.
            // The value is 1 when the permission is declared and -1 when it isn't.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && targetSdkVersion >= Build.VERSION_CODES.R) {
                boolean hasPermissionDeclared = declaresStoragePermission(context);
                ReportManager.report(1130005, null, hasPermissionDeclared ? 1 : -1);
            }
        }
    }

    private static boolean isLegacyStorageAllowed() {
        // On R and later this always returns false, so reportStorageState reports -1 there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return false;
        }
        Context appContext = PluginManager.getInstance().getAppContext();
        boolean isPermissionGranted =
                appContext.checkCallingOrSelfPermission(decrypt_string.decrypt(new int[]{13333, 116, 123, 113, 103, 122, 124, 113, 59, 101, 112, 103, 120, 124, 102, 102, 124, 122, 123, 59, 66, 71, 92, 65, 80, 74, 80, 77, 65, 80, 71, 91, 84, 89, 74, 70, 65, 90, 71, 84, 82, 80})
                ) == PackageManager.PERMISSION_GRANTED;
        if (!isPermissionGranted) {
            return false;
        }
        int targetSdkVersion = appContext.getApplicationInfo().targetSdkVersion;
        // With the permission granted, a device below Q, or a target below Q, is enough. A target
        // of exactly Q depends on the legacy-storage flag. A higher target on a Q device gives
        // false.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                || (targetSdkVersion < Build.VERSION_CODES.Q || (targetSdkVersion == Build.VERSION_CODES.Q && Environment.isExternalStorageLegacy()));
    }

    public static void reportStorageState() {
        String key = decrypt_string.decrypt(new int[]{1090, 39, 49, 54, 45, 50});
        int lastStorageState = PrefsStore.getInt(key, 0);
        int retrieveValue = isLegacyStorageAllowed() ? 1 : -1;
        if (lastStorageState != retrieveValue) {
            PrefsStore.putInt(key, retrieveValue);
        }
        // The second value is 1 when nothing was stored before (0) or the state is unchanged, and
        // -1 when it flipped. Example: stored 1 and now -1 stores -1 and reports -1, -1.
        ReportManager.report(9200002, null, retrieveValue, (lastStorageState == 0 || lastStorageState == retrieveValue) ? 1 : -1, null);
    }

    /**
     * A null context, an older device or an older target all give true. Only the R-and-later
     * manifest check can give false.
     */
    public static boolean hasStorageAccess(Context context) {
        if (context != null) {
            int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && targetSdkVersion >= Build.VERSION_CODES.R) {
                boolean hasPermissionDeclared = declaresStoragePermission(context);
                if (!hasPermissionDeclared) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean declaresStoragePermission(Context context) {
        if (context == null) {
            return false;
        }
        if (permissionFound == null) {
            synchronized (AdChecker.class) {
                if (permissionFound == null) {
                    // false is set before the lookup, so a NameNotFoundException leaves the cached
                    // answer false.
                    permissionFound = false;
                    String packageName = context.getPackageName();
                    try {
                        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
                        String[] permissions = packageInfo.requestedPermissions;
                        if (permissions != null) {
                            for (String permission : permissions) {
                                // Calling equals on the constant makes null entries in the
                                // permission array simply not match.
                                if (decrypt_string.decrypt(new int[]{53055, 94, 81, 91, 77, 80, 86, 91, 17, 79, 90, 77, 82, 86, 76, 76, 86, 80, 81, 17, 110, 106, 122, 109, 102, 96, 126, 115, 115, 96, 111, 126, 124, 116, 126, 120, 122, 108}).equals(permission)) {
                                    permissionFound = true;
                                    break;
                                }
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                }
            }
        }
        return permissionFound;
    }

}
