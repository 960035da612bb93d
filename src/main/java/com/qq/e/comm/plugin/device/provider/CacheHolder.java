package com.qq.e.comm.plugin.device.provider;

import com.qq.e.comm.plugin.cache.SettingCache;

/**
 * Holds the one SettingCache of the process (the id payload that util.SdkInitializer refreshes
 * once privacy is agreed).
 */
public class CacheHolder {
    private static volatile Object cache;

    public static Object get() {
        if (cache == null) {
            synchronized (CacheHolder.class) {
                if (cache == null) {
                    cache = new SettingCache();
                }
            }
        }
        return cache;
    }
}
