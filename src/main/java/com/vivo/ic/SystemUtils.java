package com.vivo.ic;

import android.os.Build;

/**
 * What kind of phone the SDK runs on.
 */
public class SystemUtils {

    /**
     * True on the SDK maker's own phones, which carry its system services and id providers.
     */
    public static boolean isVivoPhone() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER) || "vivo".equalsIgnoreCase(Build.BRAND);
    }

    public static String getProductName() {
        return Build.MODEL;
    }
}
