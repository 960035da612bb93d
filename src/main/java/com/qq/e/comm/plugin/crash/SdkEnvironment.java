package com.qq.e.comm.plugin.crash;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.qq.e.comm.plugin.env.PluginManager;

import java.io.File;

/**
 * What crash reports say about the app (id, version, debug build), where crash files go, when
 * the plugin started, and where crash reports are uploaded: the URL in the system property
 * gdt.crash.url (none by default, and then nothing is uploaded).
 */
public class SdkEnvironment {
    public static final String UPLOAD_URL_PROPERTY = "gdt.crash.url";
    private static final String CRASH_DIR = "gdt_crash";
    private static final long startTime = System.currentTimeMillis();

    public static Context getContext() {
        return PluginManager.getInstance().getAppContext();
    }

    public static String getAppId() {
        return PluginManager.getInstance().getLoader().getAppId();
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null ? null : info.versionName;
    }

    public static long getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
    }

    public static boolean isDebugMode() {
        return (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static File getCrashDir() {
        File dir = new File(getContext().getFilesDir(), CRASH_DIR);
        dir.mkdirs();
        return dir;
    }

    public static long getStartTime() {
        return startTime;
    }

    public static String getUploadUrl() {
        return System.getProperty(UPLOAD_URL_PROPERTY);
    }

    private static PackageInfo packageInfo() {
        Context context = getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
