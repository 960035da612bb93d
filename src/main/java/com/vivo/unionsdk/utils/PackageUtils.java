package com.vivo.unionsdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;

/** Installed-package queries. */
public class PackageUtils {

    public static boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static Bundle metaData(Context context, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (Exception e) {
            return null;
        }
    }

    /** The meta-data value of the package as a string, or null. */
    public static String getMetaDataFromApp(Context context, String packageName, String key) {
        Bundle bundle = metaData(context, packageName);
        Object value = bundle == null ? null : bundle.get(key);
        return value == null ? null : String.valueOf(value);
    }

    /** True when the package declares the meta-data key with a number at least minVersion. */
    public static boolean supportVersion(Context context, String packageName, String key, int minVersion) {
        return Helpers.stringToInt(getMetaDataFromApp(context, packageName, key), -1) >= minVersion;
    }

    /** True when the app runs as an app clone (the second user that phone makers use for clones). */
    public static boolean isInCloneEnv(Context context) {
        return Process.myUid() / 100000 == 999;
    }
}
