package com.ss.android.socialbase.appdownloader.verify.parse;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.io.File;

/**
 * Reads the package information of a downloaded APK file.
 */
public class ApkParser {
    public static PackageInfo getPackageInfo(Context context, File file, int flags) {
        if (context == null || file == null || !file.exists()) {
            return null;
        }
        return context.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), flags);
    }
}
