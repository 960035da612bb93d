package com.bytedance.sdk.openadsdk.core.applist;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the packages of the apps that the user installed on the device (system apps left out).
 */
public final class InstalledAppScanner {
    private static final InstalledAppScanner INSTANCE = new InstalledAppScanner();

    private InstalledAppScanner() {
    }

    public static InstalledAppScanner getInstance() {
        return INSTANCE;
    }

    /** A new list the caller may change; empty where the package manager gives nothing. */
    public List<String> getInstalledApps(Context context) {
        List<String> packages = new ArrayList<>();
        if (context == null) {
            return packages;
        }
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            ApplicationInfo app = info.applicationInfo;
            if (app == null || (app.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                packages.add(info.packageName);
            }
        }
        return packages;
    }
}
