package com.tencent.turingfd.sdk.ams.au;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;

/** Small device readings that the risk request sends. */
public final class LeoMinor {

    private LeoMinor() {
    }

    /** Whether USB debugging is on: 1 or 0. */
    public static int readSetting(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0);
    }

    /** The UI mode of the current configuration. */
    public static int readConfig(Context context) {
        return context.getResources().getConfiguration().uiMode;
    }

    /** The ABIs the device supports, comma-separated; null when none is listed. */
    public static String readFeature() {
        String[] abis = Build.SUPPORTED_ABIS;
        return abis == null || abis.length == 0 ? null : String.join(",", abis);
    }

    public static String readIdentifier(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The build's tags, such as release-keys or test-keys. */
    public static String readProperty() {
        return Build.TAGS;
    }

    /** The battery level in percent, or -1 when unknown. */
    public static int readState(Context context) {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
    }

    /** The SDK version the app targets. */
    public static String readExtra(Context context) {
        return String.valueOf(context.getApplicationInfo().targetSdkVersion);
    }
}
