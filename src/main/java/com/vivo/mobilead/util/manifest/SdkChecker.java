/*
 * Singleton that runs the SDK's startup checks on the host app: required permissions, one declared
 * activity, and an integer meta-data value. runAll calls them in that order, and each failing
 * check throws IllegalStateException, so a later check only runs once the earlier ones pass. The
 * meta-data check is private and is reached only through runAll.
 */
package com.vivo.mobilead.util.manifest;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.common.decrypt_string;
import com.vivo.mobilead.util.VADLog;

public class SdkChecker {

    /**
     * Volatile for the same double-checked locking pattern as the image loader.
     */
    private volatile static SdkChecker instance;

    private SdkChecker() {
    }

    public static SdkChecker getInstance() {
        if (instance == null) {
            synchronized (SdkChecker.class) {
                if (instance == null) {
                    instance = new SdkChecker();
                }
            }
        }
        return instance;
    }

    private void checkMetaData(Context context) {
        String string = decrypt_string.decrypt(new int[]{31371, 206, 243, 232, 238, 251, 255, 226, 228, 229, 200, 227, 238, 232, 224, 216, 238, 231, 237});
        boolean fail = false;
        int value = -1;
        try {
            Bundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // Bundle.getInt returns the default 0 when the key is absent or not an int, so a
            // bundle without the key reads 0, and 0 differs from 6274, so the check below throws.
            value = bundle.getInt(decrypt_string.decrypt(new int[]{38752, 22, 9, 22, 15, 63, 1, 4, 63, 22, 5, 18, 19, 9, 15, 14, 63, 3, 15, 4, 5}), 0);
            VADLog.i(string, decrypt_string.decrypt(new int[]{46010, 251, 212, 222, 200, 213, 211, 222, 247, 219, 212, 211, 220, 223, 201, 206, 125770, 120244, 116030, 115186, 119958, 122957, 128}) + value);
        } catch (Exception e) {
            // If the app declares no meta-data at all, the bundle is null and getInt throws here;
            // that case sets fail and skips the comparison without throwing.
            fail = true;
            VADLog.i(string, decrypt_string.decrypt(new int[]{20124, 221, 242, 248, 238, 243, 245, 248, 209, 253, 242, 245, 250, 249, 239, 232, 76214, 71276, 75922, 69859, 72406, 207, 216, 215, 81108, 76208, 73067, 249}));
        }

        // Only a meta-data value that was read and differs is rejected
        if (!fail && value != 6274) {
            VADLog.i(string, decrypt_string.decrypt(new int[]{25135, 110, 65, 75, 93, 64, 70, 75, 98, 78, 65, 70, 73, 74, 92, 91, 78774, 78666, 69735, 66819, 78296, 76833, 80976, 79461, 124, 107, 100, 80305, 128106, 69735, 66819, 78296, 76834, 71945, 3, 124, 107, 100, 69735, 66819, 78296, 105781, 25, 29, 24, 27}));
            throw new IllegalStateException(decrypt_string.decrypt(new int[]{36237, 204, 227, 233, 255, 226, 228, 233, 192, 236, 227, 228, 235, 232, 254, 249, 121876, 122088, 131013, 125601, 122490, 115587, 119794, 121287, 222, 201, 198, 120339, 72648, 131013, 125601, 122490, 115584, 128683}));
        }
    }

    /**
     * This delegates only to the permission check; the activity check runs separately in runAll.
     */
    public void checkManifest(Context context) {
        ManifestChecker.checkPermissions(context);
    }

    /**
     * Order matters, since each check throws on failure and stops the ones after it.
     */
    public void runAll(Context context) {
        checkManifest(context);
        checkActivityDeclared(context);
        checkMetaData(context);
    }

    /**
     * Returns true or throws, like ManifestChecker.checkActivity, and never returns false.
     */
    public boolean checkActivityDeclared(Context context) {
        return ManifestChecker.checkActivity(context, decrypt_string.decrypt(new int[]{17912, 155, 151, 149, 214, 142, 145, 142, 151, 214, 149, 151, 154, 145, 148, 157, 153, 156, 214, 143, 157, 154, 214, 174, 145, 142, 151, 185, 188, 171, 188, 179, 175, 157, 154, 174, 145, 157, 143}));
    }
}
