/*
 * Checks the host app's own manifest: that a named activity class resolves in the app's package,
 * and that each permission in RequiredPermissions is requested. A failed check logs and then
 * throws IllegalStateException, so callers see failure as an exception rather than as a return
 * value. checkPermissions also logs permissions that the system reports as denied on API 23 and
 * above, without throwing.
 */
package com.vivo.mobilead.util.manifest;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.util.Log;

import com.common.decrypt_string;
import com.vivo.mobilead.util.VADLog;

public class ManifestChecker {

    private static  String TAG = "CheckManifestUtils";

    /**
     * Resolves an explicit intent for this package and class; a null ResolveInfo means no matching
     * declared component and throws, so the method returns true or throws and never returns false.
     */
    public static boolean checkActivity(Context context, String activity) {
        Intent intent = new Intent();
        PackageManager packageManager = context.getPackageManager();
        intent.setClassName(context.getPackageName(), activity);
        ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 0);
        if (resolveInfo == null) {
            String msg = decrypt_string.decrypt(new int[]{802, 91144, 87050, 99, 76, 70, 80, 77, 75, 70, 111, 67, 76, 75, 68, 71, 81, 86, 85263, 94154, 86702});
            Log.i(TAG, activity + msg);
            throw new IllegalStateException(decrypt_string.decrypt(new int[]{14265, 216, 218, 205, 208, 207, 208, 205, 192, 131}) + activity + msg);
        }

        return true;
    }

    public static void checkPermissions(Context context) {
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();

        // For each permission the declaration check runs first and throws on the first undeclared
        // one; only declared permissions reach the grant check.
        for (String permission : RequiredPermissions.PERMISSIONS) {
            if (!hasPermission(permission, context)) {
                VADLog.i(TAG, decrypt_string.decrypt(new int[]{57707, 42, 5, 15, 25, 4, 2, 15, 38, 10, 5, 2, 13, 14, 24, 31, 99905, 113051, 100197, 114452, 111905, 56, 47, 32, 103203, 99911, 111260}));
                throw new IllegalStateException(decrypt_string.decrypt(new int[]{7555, 243, 230, 241, 238, 234, 240, 240, 234, 236, 237, 185}) + permission + decrypt_string.decrypt(new int[]{34791, 123085, 118991, 166, 137, 131, 149, 136, 142, 131, 170, 134, 137, 142, 129, 130, 148, 147, 117194, 125711, 120427}));
            }

            // On API 23 and above a declared permission can still be denied at runtime; that case
            // is only logged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && PackageManager.PERMISSION_DENIED == pm.checkPermission(permission, packageName)) {
                VADLog.i(TAG, decrypt_string.decrypt(new int[]{48630, 119127, 121599, 122494, 121525}) + permission);
            }
        }

    }

    /**
     * Looks for an exact string match in the package's requestedPermissions; a null array, or any
     * exception from the lookup, which is printed, yields false.
     */
    public static boolean hasPermission(String sPermission, Context context) {
        boolean result = false;

        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                String[] permissions = info.requestedPermissions;
                String[] requested = permissions;
                int count = permissions.length;

                for (int i = 0; i < count; ++i) {
                    String sInfo = requested[i];
                    if (sInfo.equals(sPermission)) {
                        result = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
