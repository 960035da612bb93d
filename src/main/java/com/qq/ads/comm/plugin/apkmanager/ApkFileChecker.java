package com.qq.ads.comm.plugin.apkmanager;

/**
 * Tests of an APK task's status as ApkInstallChecker keeps it (1 installed, 4 downloading,
 * 8 downloaded), and of the kind of a download action: 1 names the app in its text, 2 counts the
 * tasks under the ad's position.
 */
public class ApkFileChecker {
    public static boolean isInstalled(int status) {
        return status == 1;
    }

    public static boolean isDownloading(int status) {
        return status == 4;
    }

    public static boolean isDownloaded(int status) {
        return status == 8;
    }

    public static boolean isTextType(int actionType) {
        return actionType == 1;
    }

    public static boolean isCountType(int actionType) {
        return actionType == 2;
    }
}
