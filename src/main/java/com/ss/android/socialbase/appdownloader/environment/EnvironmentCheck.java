package com.ss.android.socialbase.appdownloader.environment;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.io.File;

/**
 * Reads what the system says about the device, for the ROM checks and the download stats: its
 * manufacturer and build, and the signs of a debug, emulated or rooted environment.
 */
public class EnvironmentCheck {
    private static volatile String systemInfo;

    public static String readSystemInfo() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
    }

    /** Reads the device values once, off the caller's path, so later stats calls find them. */
    public static void init(Context context) {
        systemInfo = readSystemInfo();
    }

    public static String getPropBuild() {
        return Build.FINGERPRINT;
    }

    public static String getPropName() {
        return Build.PRODUCT;
    }

    public static String getPropSecure() {
        return Build.TAGS;
    }

    public static String getPropValue() {
        return systemInfo != null ? systemInfo : readSystemInfo();
    }

    /** Developer options switched on. */
    public static boolean isDeveloperRisk(Context context) {
        return context != null && Settings.Global.getInt(context.getContentResolver(),
                Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) == 1;
    }

    /** The build reports an emulator's hardware. */
    public static boolean isEmulatorProperty() {
        return "goldfish".equals(Build.HARDWARE) || "ranchu".equals(Build.HARDWARE);
    }

    public static boolean isRootedDevice() {
        return new File("/system/bin/su").exists() || new File("/system/xbin/su").exists();
    }

    /** The app itself runs debuggable. */
    public static boolean isSecureFlagRisky(Context context) {
        return context != null && SecurityChecker.isDebuggable(context);
    }
}
