package com.qq.ads.comm.plugin.apkmanager;

import com.qq.e.comm.plugin.env.PluginManager;

/**
 * Tests of an APK task's status as ApkInstallChecker keeps it (1 installed, 4 downloading,
 * 8 downloaded), and of the kind of a download action: 1 names the app in its text, 2 counts the
 * tasks under the ad's position.
 */
public class ApkFileChecker {
    public static boolean isInstalled(int status) {
        return status == 1;
    }

    public static boolean isInstalled(String packageName) {
        return isInstalled(ApkInstallChecker.getInstance().getAppState(PluginManager.getInstance().getAppContext(), packageName));
    }

    public static boolean isDownloaded(String packageName) {
        return isFinished(ApkInstallChecker.getInstance().getStatus(PluginManager.getInstance().getAppContext(), packageName));
    }

    public static boolean isDownloading(String packageName) {
        return shouldListen(ApkInstallChecker.getInstance().getStatus(PluginManager.getInstance().getAppContext(), packageName));
    }

    /** A task still downloading, whose progress is worth hearing. */
    public static boolean shouldListen(int status) {
        return status == 4;
    }

    /** A task whose APK is downloaded. */
    public static boolean isFinished(int status) {
        return status == 8;
    }

    public static boolean isTextType(int actionType) {
        return actionType == 1;
    }

    public static boolean isCountType(int actionType) {
        return actionType == 2;
    }
}
