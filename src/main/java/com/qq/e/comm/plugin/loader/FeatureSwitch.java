package com.qq.e.comm.plugin.loader;

import com.qq.e.comm.plugin.env.PluginManager;

/**
 * The server config's feature switches (a feature is off only when its switch is set to 0) and
 * the values they carry.
 */
public class FeatureSwitch {
    public static boolean isDisabled(String key) {
        return PluginManager.getInstance().getDataCache().getInt(key, 1) == 0;
    }

    /** Reads the switches again from the stored server config. */
    public static void refresh() {
        PluginManager.getInstance().getDataCache().reloadRemoteStore();
    }

    /** The check without a key: no switch names it, so none can set it to 0 and it is on. */
    public static boolean isEnabled() {
        return true;
    }

    public static boolean isEnabled(String key) {
        return !isDisabled(key);
    }

    /** The colour that the server config sets under the key; null when it sets none. */
    public static String getColor(String key) {
        return PluginManager.getInstance().getDataCache().getString(key);
    }
}
