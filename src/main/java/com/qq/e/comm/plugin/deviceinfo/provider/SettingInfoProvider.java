package com.qq.e.comm.plugin.deviceinfo.provider;

import com.qq.e.comm.plugin.cache.SettingCache;

/** The cached id payload (cache.SettingCache) that an ad request carries under its key. */
public class SettingInfoProvider {
    private static final SettingCache INSTANCE = new SettingCache();

    public static Object getInstance() {
        return INSTANCE;
    }

    public static String getKey() {
        return "ids";
    }
}
