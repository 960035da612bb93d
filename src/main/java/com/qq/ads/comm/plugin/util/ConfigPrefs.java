/*
 * Keeps a device-info string in SharedPreferences in line with a switch read from the plugin data
 * cache. refreshDeviceInfo either stores DeviceUtil.getDeviceInfo() under a key or removes a key.
 * Both paths open an editor on the application context in private mode (0). The singleton holds no
 * state of its own, so every call reopens the preferences.
 */
package com.qq.ads.comm.plugin.util;

import android.content.SharedPreferences;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;

public class ConfigPrefs {
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile ConfigPrefs sInstance;

    private void clearLegacyPrefs() {
        SharedPreferences.Editor editor = PluginManager.getInstance().getAppContext().getApplicationContext()
                .getSharedPreferences(decrypt_string.decrypt(new int[]{6237, 31, 40, 58, 49, 36, 14, 57, 54, 20, 51, 59, 50, 46}), 0).edit();
        editor.remove(decrypt_string.decrypt(new int[]{62084, 182, 231, 183, 189, 230, 179, 179, 178, 188, 189}));
        // apply() does its disk write in the background and reports no failure back to the caller.
        editor.apply();
    }

    public static ConfigPrefs getInstance() {
        if (sInstance == null) {
            synchronized (ConfigPrefs.class) {
                if (sInstance == null) {
                    sInstance = new ConfigPrefs();
                }
            }
        }
        return sInstance;
    }

    private ConfigPrefs() {
    }

    private void saveDeviceInfo() {
        SharedPreferences.Editor editor = PluginManager.getInstance().getAppContext().getApplicationContext()
                .getSharedPreferences(decrypt_string.decrypt(new int[]{64317, 127, 72, 90, 81, 68, 110, 89, 86, 116, 83, 91, 82, 78}), 0).edit();
        String deviceInfo = DeviceUtil.getDeviceInfo();
        editor.putString(decrypt_string.decrypt(new int[]{20327, 85, 4, 84, 94, 5, 80, 80, 81, 95, 94}), deviceInfo);
        editor.apply();
    }

    public void refreshDeviceInfo() {
        try {
            // A missing key reads as 0, which takes the clearing branch; any positive value saves
            // the info instead.
            int enabled = PluginManager.getInstance().getDataCache().getInt(decrypt_string.decrypt(new int[]{19400, 170, 189, 175, 164, 177, 154, 169, 188, 173}), 0);
            if (enabled > 0) {
                saveDeviceInfo();
            } else {
                clearLegacyPrefs();
            }
        } catch (Exception e) {
            Logger2.logArgs(decrypt_string.decrypt(new int[]{52312, 26, 45, 63, 52, 33, 120, 17, 54, 49, 44, 120, 61, 54, 59, 55, 45, 54, 44, 61, 42, 120, 61, 32, 59, 61, 40, 44, 49, 55, 54, 98, 120}) + e.getMessage()
                    , new Object[0]);
        }

    }
}
