package com.qq.e.comm.plugin.util.strategy;

import com.qq.e.comm.plugin.env.PluginManager;

/** The traffic settings the server caches for resource downloads. */
public class TrafficStrategy {

    /** A cached setting; 0 when it was never set. */
    public static int loadCachedValue(String key) {
        return PluginManager.getInstance().getDataCache().getInt(key, 0);
    }
}
