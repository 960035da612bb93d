package com.ss.android.socialbase.appdownloader.verify.parse;

import android.content.Context;
import android.content.pm.ApplicationInfo;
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

    /**
     * The label of the app in the APK at the path; null when it cannot be read. An archive's
     * resources load only once its application info points at the file.
     */
    public static String getAppLabel(Context context, PackageInfo packageInfo, String path) {
        if (context == null || packageInfo == null || packageInfo.applicationInfo == null) {
            return null;
        }
        ApplicationInfo app = packageInfo.applicationInfo;
        app.sourceDir = path;
        app.publicSourceDir = path;
        try {
            CharSequence label = app.loadLabel(context.getPackageManager());
            return label == null ? null : label.toString();
        } catch (Throwable e) {
            return null;
        }
    }
}
