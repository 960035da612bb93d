package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.qq.e.comm.plugin.env.PluginManager;

/**
 * System values that reports carry beside the device fields: whether debugging over USB is on,
 * the OS build's display name and the developer-options setting.
 */
public class SystemPropertyUtil {

    public static Boolean isFlagEnabled() {
        Integer adb = globalInt(Settings.Global.ADB_ENABLED);
        return adb == null ? null : adb == 1;
    }

    public static String getSystemProp() {
        return Build.DISPLAY;
    }

    public static Integer getSecureIntSetting() {
        return globalInt(Settings.Global.DEVELOPMENT_SETTINGS_ENABLED);
    }

    private static Integer globalInt(String name) {
        Context context = PluginManager.getInstance().getAppContext();
        if (context == null) {
            return null;
        }
        try {
            return Settings.Global.getInt(context.getContentResolver(), name);
        } catch (Settings.SettingNotFoundException e) {
            return null;
        }
    }
}
