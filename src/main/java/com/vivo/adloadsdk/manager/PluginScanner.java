package com.vivo.adloadsdk.manager;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.vivo.adloadsdk.loader.ActivityConfig;
import com.vivo.adloadsdk.manager.entity.DownloadTask2;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads what an installed plugin APK declares into its record: package, version, activities, and
 * whether it carries native libraries.
 */
class PluginScanner {

    static void readArchiveInfo(Context context, File apk, DownloadTask2 task) throws Exception {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apk.getPath(),
                PackageManager.GET_ACTIVITIES);
        if (info == null) {
            throw new IllegalArgumentException("not a package: " + apk);
        }
        task.packageName = info.packageName;
        task.version = info.versionCode;
        List<ActivityConfig> activities = new ArrayList<>();
        if (info.activities != null) {
            for (ActivityInfo activity : info.activities) {
                activities.add(ActivityConfig.fromActivityInfo(activity));
            }
        }
        task.resources = activities;
        try (ZipFile zip = new ZipFile(apk)) {
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                if (e.nextElement().getName().startsWith("lib/")) {
                    task.hasNativeLibs = true;
                    break;
                }
            }
        }
    }
}
