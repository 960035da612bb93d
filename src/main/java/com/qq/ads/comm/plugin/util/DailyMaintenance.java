package com.qq.ads.comm.plugin.util;

import android.content.Context;

import com.qq.e.comm.plugin.apkmanager.install.ApkReporter;

/**
 * Two of SdkInitializer's daily tasks: cleanUp after the page cache is cleared, and run, the last
 * task before the feature switches are refreshed, which sends the daily state reports beside the
 * others of runDailyTasks: the storage permission and storage state (StorageUtil, which keeps the
 * last state to report a change) and the install records that the APK classes keep (ApkReporter).
 */
public class DailyMaintenance {
    public static void cleanUp() {
    }

    public static void run(Context context) {
        StorageUtil.reportStoragePermission(context);
        StorageUtil.reportStorageState();
        ApkReporter.reportCurrentState();
    }
}
