/*
 * Gates config, adapter-preload and ad-item helpers behind isVersionSupported(). Every method
 * other than isValidKeyLength and the check itself returns null or false, or does nothing, when
 * DeviceUtil.getSdkVersion() is 580 or higher. Otherwise each delegates to EventReporter,
 * ConfigManager or AdapterPreloader, or checks the key directly.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adloader.AdapterPreloader;
import com.qq.e.comm.plugin.adloader.ConfigManager;
import com.qq.e.comm.plugin.adloader.EventReporter;
import com.qq.e.comm.plugin.config.AdItem;
import com.qq.e.comm.plugin.env.PluginManager;

import java.util.HashMap;
import java.util.Map;

public class VersionGuard {
    /**
     * The result can be null either from the version gate or from the cache lookup, so callers
     * must null-check it.
     */
    public static Integer getIntegerConfig(String key) {
        if (!isVersionSupported()) {
            return null;
        }
        return EventReporter.getCachedAdId(key);
    }

    public static HashMap<String, String> getAllConfig() {
        if (!isVersionSupported()) {
            return null;
        }
        return ConfigManager.getInstance(PluginManager.getInstance().getAppContext()).getConfigParams();
    }

    public static void initSdk(Context ctx) {
        if (!isVersionSupported()) {
            return;
        }
        AdapterPreloader.preloadAdapters(ctx);
    }

    /**
     * On a supported version, only an item whose type is 100 counts as success. A null item would
     * fail on getType.
     */
    public static boolean isResultSuccess(AdItem item) {
        if (!isVersionSupported()) {
            return false;
        }
        return item.getType() == 100;
    }

    public static Map<String, String> getConfigMap(String key) {
        if (!isVersionSupported()) {
            return null;
        }
        return EventReporter.getCachedExtras(key);
    }

    // All features of this class are only active below version 580
    public static boolean isVersionSupported() {
        return DeviceUtil.getSdkVersion() < 580;
    }

    public static boolean hasConfigKey(String key) {
        if (!isVersionSupported()) {
            return false;
        }
        return ConfigManager.getInstance(PluginManager.getInstance().getAppContext()).hasEntry(key);
    }

    /**
     * Not gated by version. Example: an empty or null key fails, a 12-character key passes, and a
     * 13-character key fails.
     */
    public static boolean isValidKeyLength(String key) {
        return (!TextUtils.isEmpty(key)) && (key.length() <= 12);
    }

    public static boolean startsWithPrefix(String key) {
        if (!isVersionSupported()) {
            return false;
        }
        // key must be non-null here, since startsWith is called on it once the version check
        // passes.
        return key.startsWith(decrypt_string.decrypt(new int[]{3994, 249, 245, 247, 180, 235, 235, 180, 255, 180, 249, 245, 247, 247, 180, 234, 246, 239, 253, 243, 244}));
    }
}
