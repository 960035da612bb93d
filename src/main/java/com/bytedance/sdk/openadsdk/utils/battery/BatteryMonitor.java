package com.bytedance.sdk.openadsdk.utils.battery;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.util.DeviceInfo;

/**
 * Keeps the battery state that DeviceInfo reports current: a refresh makes sure DeviceInfo's
 * battery receiver is registered (the sticky battery broadcast then gives it the present state),
 * and the receiver tells it each change of charging.
 */
public final class BatteryMonitor {
    private static volatile boolean charging;
    private static volatile long chargingChangedAt;

    private BatteryMonitor() {
    }

    public static void refreshStatus(Context context) {
        if (context != null) {
            DeviceInfo.registerBatteryReceiver(context);
        }
    }

    public static void refreshLevel(Context context) {
        refreshStatus(context);
    }

    public static void onChargingChanged(boolean isCharging) {
        if (isCharging != charging || chargingChangedAt == 0) {
            charging = isCharging;
            chargingChangedAt = System.currentTimeMillis();
        }
    }

    public static boolean isCharging() {
        return charging;
    }
}
