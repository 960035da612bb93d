/*
 * Stores one string in a private SharedPreferences file. It reads the stored value back only when
 * the value configured through ConfigManager is empty or equals a marker string, and that marker
 * is also the default when nothing was saved.
 */
package com.bytedance.init.monitor;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.init.ConfigManager;
import com.common.decrypt_string;

public final class SdkPrefs {
    private SharedPreferences prefs;

    public SdkPrefs(Context context) {
        prefs = context.getSharedPreferences(decrypt_string.decrypt(new int[]{61186, 108, 114, 118, 106}), Context.MODE_PRIVATE);
    }

    /**
     * apply writes to disk asynchronously, but a read right after sees the new value from memory.
     */
    public void saveCachedValue(String value) {
        prefs.edit().putString(decrypt_string.decrypt(new int[]{38852, 160, 161, 178, 173, 167, 161, 155, 173, 160}), value).apply();
    }

    public String getCachedValue() {
        String host = ConfigManager.getConfig().getConfiguredValue();
        // A non-empty configured value that differs from the marker always wins over the saved
        // one.
        if (TextUtils.isEmpty(host) || decrypt_string.decrypt(new int[]{1718, 134}).equals(host)) {
            return prefs.getString(decrypt_string.decrypt(new int[]{42396, 248, 249, 234, 245, 255, 249, 195, 245, 248}), decrypt_string.decrypt(new int[]{1718, 134}));
        } else {
            return host;
        }
    }
}
