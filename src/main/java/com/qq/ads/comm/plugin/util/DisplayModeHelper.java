/*
 * Reads an integer mode from the plugin config cache, with 1 as the fallback passed to getInt, and
 * tests it against fixed pairs of values.
 */
package com.qq.ads.comm.plugin.util;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;

public class DisplayModeHelper {

    private static volatile Integer cachedMode;

    public static boolean isModeTwoOrThree() {
        int mode = getMode();
        return mode == 2 || mode == 3;
    }

    public static boolean isModeOneOrTwo() {
        int mode = getMode();
        return mode == 2 || mode == 1;
    }
    
    public static int getMode() {
        // The mode is read once per process, so later config changes are not picked up.
        if (cachedMode == null) {
            cachedMode = PluginManager.getInstance().getDataCache().getInt(decrypt_string.decrypt(new int[]{14648, 92, 74, 79, 77, 91}), 1);
        }
        return cachedMode;
    }
}
