/*
 * Answers questions about the host app from Android's PackageManager and ApplicationInfo. Results
 * that are costly to compute are cached in static Boolean fields, where null means the value has
 * not been computed yet. The caches have no locking, so concurrent first calls can each compute
 * the value.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;

import java.io.File;

public class AppInfoUtil {

    private static Boolean cachedMainProcess = null;
    private static Boolean cachedDefaultBrowser = null;

    private static Boolean cachedDebuggable = null;

    /**
     * Returns the size in bytes of the installed APK file at sourceDir. A null context or any
     * lookup failure gives 0, and a failure is also logged.
     */
    public static long getApkSize(Context context) {
        if (context == null) {
            return 0;
        }
        long apkSize = 0;
        try {
            String sourceDir = context.getApplicationContext().getPackageManager().getApplicationInfo(context.getPackageName(), 0).sourceDir;
            apkSize = new File(sourceDir).length();
        } catch (Exception ex) {
            Logger2.logArgs(decrypt_string.decrypt(new int[]{43270, 65, 99, 114, 38, 103, 118, 109, 38, 117, 111, 124, 99, 38, 99,
                    104, 101, 105, 115, 104, 114, 99, 116, 38, 99, 126, 101, 99, 118, 114, 111, 105, 104, 60, 38}) + ex.getMessage(), new Object[0]);
        }
        return apkSize;
    }

    public static boolean isDebuggable() {
        // Computed once; a failure is cached as false and is never retried.
        if (cachedDebuggable == null) {
            try {
                boolean debug = (PluginManager.getInstance().getAppContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
                cachedDebuggable = debug;
            } catch (Exception ex) {
                cachedDebuggable = false;
            }
        }
        return cachedDebuggable;
    }

    public static boolean isFeatureEnabled() {

        // The feature counts as enabled when the cached int equals 1; a missing entry defaults to
        // 1, so it is enabled.
        return (PluginManager.getInstance().getDataCache().getInt(decrypt_string.decrypt(new int[]{8567, 18, 20, 16, 7, 30}), 1) == 1);
    }

    /**
     * Resolves the default activity for a fixed intent action and category, and checks whether
     * that activity belongs to this app's package. A match or a missing resolve result is cached.
     * An exception or an empty package name returns false without caching, so later calls try
     * again.
     */
    public static boolean isDefaultBrowser(Context context) {
        if (context == null) {
            return false;
        }
        if (cachedDefaultBrowser != null) {
            return cachedDefaultBrowser;
        }

        String packageName = context.getApplicationInfo().packageName;
        if (!TextUtils.isEmpty(packageName)) {
            Intent intent = new Intent(decrypt_string.decrypt(new int[]{22526, 159, 144, 154, 140, 145, 151, 154, 208,
                    151, 144, 138, 155, 144, 138, 208, 159, 157, 138, 151, 145, 144, 208, 179, 191, 183, 176}));
            intent.addCategory(decrypt_string.decrypt(new int[]{30713, 152, 151, 157, 139, 150, 144, 157, 215, 144, 151,
                    141, 156, 151, 141, 215, 154, 152, 141, 156, 158, 150, 139, 128, 215, 177, 182, 180, 188}));
            try {
                ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, 0);
                if (resolveInfo != null && resolveInfo.activityInfo != null) {
                    cachedDefaultBrowser = packageName.equals((resolveInfo.activityInfo.packageName));
                    return cachedDefaultBrowser;
                } else {
                    cachedDefaultBrowser = false;
                }
            } catch (Throwable e) {
            }
        }
        return false;
    }

    /**
     * Compares the app's package name with the process name reported by the plugin loader. A
     * missing app context returns true without caching, so a later call with a context recomputes
     * the value.
     */
    public static boolean isMainProcess() {
        if (cachedMainProcess != null) {
            return cachedMainProcess;
        }
        PluginManager pm = PluginManager.getInstance();
        Context appContext = pm.getAppContext();
        if (appContext == null) {
            return true;
        }
        String packageName = appContext.getApplicationContext().getPackageName();
        String mainProcessPackageName = pm.getLoader().getProcessName();
        cachedMainProcess = TextUtils.equals(packageName, mainProcessPackageName);
        return cachedMainProcess;
    }

    public static boolean isSystemApp(Context context) {
        if (context == null) {
            return false;
        } else {
            // Tests the FLAG_SYSTEM bit of this app's own ApplicationInfo.
            return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        }
    }

}
