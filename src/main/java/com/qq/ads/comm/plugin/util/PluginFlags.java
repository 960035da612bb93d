/*
 * Reads an integer flag for the name from the plugin data cache under a decoded key, with 3 as the
 * default; any value above zero means enabled.
 */
package com.qq.ads.comm.plugin.util;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;

public class PluginFlags {
    public static boolean isEnabled(String name) {
        final String key = decrypt_string.decrypt(new int[]{14704, 30, 5, 30, 2, 19, 22, 23});
        return PluginManager.getInstance().getDataCache().getIntWithDefault(key, name, 3) > 0 ? true : false;
    }
}
