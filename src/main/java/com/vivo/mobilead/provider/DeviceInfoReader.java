package com.vivo.mobilead.provider;

import android.content.Context;

/**
 * Reads the device ids from the system's id provider through StatsManager; null while the
 * system doesn't offer it.
 */
public class DeviceInfoReader {

    public static String readOaid(Context context) {
        StatsManager manager = StatsManager.tryGetInstance(context);
        return manager == null ? null : manager.getFirstValue();
    }

    public static String readVaid(Context context) {
        StatsManager manager = StatsManager.tryGetInstance(context);
        return manager == null ? null : manager.getSecondValue();
    }

    public static String readVendorState(Context context) {
        StatsManager manager = StatsManager.tryGetInstance(context);
        return manager == null ? null : manager.getFourthValue();
    }
}
