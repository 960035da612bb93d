package com.bytedance.sdk.openadsdk.core;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

/**
 * The phone and Wi-Fi services of the SDK's context, and whether the cells around may be read.
 */
public final class PhoneStateUtils {
    private PhoneStateUtils() {
    }

    public static TelephonyManager getTelephonyManager() {
        Context context = AdSdkContext.getContext();
        return context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** The current Wi-Fi connection, or null without a context or Wi-Fi service. */
    public static WifiInfo getWifiInfo() {
        Context context = AdSdkContext.getContext();
        if (context == null) {
            return null;
        }
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wm == null ? null : wm.getConnectionInfo();
    }

    /** Whether the app holds the fine location permission that the cell list needs. */
    public static boolean canReadCellInfo() {
        Context context = AdSdkContext.getContext();
        return context != null && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }
}
