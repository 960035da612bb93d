package com.qq.ads.comm.plugin.apkmanager;

/**
 * Tests of an APK task's status as ApkInstallChecker keeps it.
 */
public class ApkFileChecker {
    /** Status 1: the task's app is installed. */
    public static boolean isInstalled(int status) {
        return status == 1;
    }
}
