package com.ss.android.socialbase.appdownloader.environment;

import android.os.Build;

/**
 * Reads what the system says about the device for the ROM checks: its manufacturer.
 */
public class EnvironmentCheck {

    public static String readSystemInfo() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
    }
}
