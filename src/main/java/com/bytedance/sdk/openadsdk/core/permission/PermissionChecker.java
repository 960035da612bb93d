/*
 * Decides whether the app holds a permission. On API 19 and above it maps the permission to an
 * app-op name and asks AppOpsManager for that op's mode. Below API 19 it falls back to
 * PackageManager.checkPermission for the app's own package. isPermissionGranted is the only entry
 * point and picks between the two private checks by SDK level; neither check keeps any state.
 */
package com.bytedance.sdk.openadsdk.core.permission;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;

import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

public final class PermissionChecker {
    private static final String TAG = "z";
    private PermissionChecker() {
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        return Build.VERSION.SDK_INT >= 19 ? checkAppOpPermission(context, permission) : checkPermissionLegacy(context, permission);
    }

    private static boolean checkAppOpPermission(Context context, String permission) {
        LogUtils.debug(TAG, decrypt_string.decrypt(new int[]{5422, 77, 70, 75, 77, 69, 126, 75, 92, 67, 71, 93, 93, 71, 64, 101, 103, 122, 101, 111, 122, 96, 75, 89, 125474, 94, 75, 92, 67, 71, 93, 93, 71, 65, 64, 125492}) + permission);
        String op = "";
        // Starts as true, so a permission is reported granted unless checkOp actually runs and
        // returns a mode other than 0; an exception anywhere in the lookup leaves it true.
        boolean result = true;
        try {
            // The hash code picks a candidate case and equals confirms it, since distinct strings
            // can share a hash. A confirmed match yields a code of "0", "1" or "2", a hash match
            // that fails equals yields "-1", and a hash that matches no case leaves op empty.
            switch (permission.hashCode()) {
                case -63024214:
                    if (permission.equals(decrypt_string.decrypt(new int[]{23647, 62, 49, 59, 45, 48, 54, 59, 113, 47, 58, 45, 50, 54, 44, 44, 54, 48, 49, 113, 30, 28, 28, 26, 12, 12, 0, 28, 16, 30, 13, 12, 26, 0, 19, 16, 28, 30, 11, 22, 16, 17}))) {
                        op = "0";
                        break;
                    }
                    op = "-1";
                    break;
                case -5573545:
                    if (permission.equals(decrypt_string.decrypt(new int[]{44803, 98, 109, 103, 113, 108, 106, 103, 45, 115, 102, 113, 110, 106, 112, 112, 106, 108, 109, 45, 81, 70, 66, 71, 92, 83, 75, 76, 77, 70, 92, 80, 87, 66, 87, 70}))) {
                        op = "2";
                        break;
                    }
                    op = "-1";
                    break;
                case -1888586689:
                    if (permission.equals(decrypt_string.decrypt(new int[]{36780, 205, 194, 200, 222, 195, 197, 200, 130, 220, 201, 222, 193, 197, 223, 223, 197, 195, 194, 130, 237, 239, 239, 233, 255, 255, 243, 234, 229, 226, 233, 243, 224, 227, 239, 237, 248, 229, 227, 226}))) {
                        op = "1";
                        break;
                    }
                    op = "-1";
                    break;
            }
            // Each of the three codes maps to a fixed op name. A "-1" or empty op instead derives
            // the name from the permission itself: the first match of one regex is replaced with
            // another prefix and the whole string is lower-cased.
            op = op.equals("0") ? decrypt_string.decrypt(new int[]{51952, 145, 158, 148, 130, 159, 153, 148, 202, 147, 159, 145, 130, 131, 149, 175, 156, 159, 147, 145, 132, 153, 159, 158}) : (op.equals("1") ? decrypt_string.decrypt(new int[]{52033, 32, 47, 37, 51, 46, 40, 37, 123, 39, 40, 47, 36, 30, 45, 46, 34, 32, 53, 40, 46, 47}) : (op.equals("2") ? decrypt_string.decrypt(new int[]{3970, 227, 236, 230, 240, 237, 235, 230, 184, 240, 231, 227, 230, 221, 242, 234, 237, 236, 231, 221, 241, 246, 227, 246, 231}) : permission.replaceFirst(decrypt_string.decrypt(new int[]{64148, 245, 250, 240, 230, 251, 253, 240, 186, 228, 241, 230, 249, 253, 231, 231, 253, 251, 250, 186}), decrypt_string.decrypt(new int[]{63410, 211, 220, 214, 192, 221, 219, 214, 136})).toLowerCase()));
            if (Build.VERSION.SDK_INT >= 19) {
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(decrypt_string.decrypt(new int[]{41913, 216, 201, 201, 214, 201, 202}));

                int mode;
                // checkOp returns the op's mode for this UID and package; outside a binder call,
                // Binder.getCallingUid gives this process's own UID.
                mode = appOpsManager.checkOp(op, Binder.getCallingUid(), context.getPackageName());


                LogUtils.debug(TAG, decrypt_string.decrypt(new int[]{15638, 117, 126, 115, 117, 125, 70, 115, 100, 123, 127, 101, 101, 127, 120, 93, 95, 66, 93, 87, 66, 88, 115, 97, 115226, 122, 121, 117, 119, 98, 127, 121, 120, 89, 102, 58, 102, 115, 100, 123, 127, 101, 101, 127, 121, 120, 115212}) + mode + decrypt_string.decrypt(new int[]{34752, 236}) + op);

                // Mode 0 is AppOpsManager.MODE_ALLOWED, so ignored, errored and default modes all
                // count as not granted here.
                if (mode != 0) {
                    // a failure while logging the denial still reports it as denied
                    result = false;
                    LogUtils.debug(TAG, decrypt_string.decrypt(new int[]{49639, 132, 143, 130, 132, 140, 183, 130, 149, 138, 142, 148, 148, 142, 137, 172, 174, 179, 172, 166, 179, 169, 130, 144, 81643, 129, 134, 139, 148, 130, 203, 151, 130, 149, 138, 142, 148, 148, 142, 136, 137, 81661}) + op);
                }
            }
        } catch (Exception e) {
            // Catching here keeps the default true result, so a failure to reach the service or
            // resolve the op reads as granted.
            LogUtils.debug(TAG, decrypt_string.decrypt(new int[]{45996, 120047, 75260, 121708, 119881, 123478, 75445, 120410, 77172, 79880, 81016, 124274, 119973, 120047, 75260, 85152, 126126, 126356, 130383, 117677, 85174}) + e);
        }
        return result;
    }

    /**
     * Used below API 19; 0 is PackageManager.PERMISSION_GRANTED, so any other return value,
     * including -1 for denied, gives false.
     */
    private static boolean checkPermissionLegacy(Context context, String permission) {
        PackageManager pkManager = context.getPackageManager();
        return (pkManager.checkPermission(permission, context.getPackageName()) == 0);
    }

}
