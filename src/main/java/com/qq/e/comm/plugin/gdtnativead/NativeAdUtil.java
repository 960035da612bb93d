package com.qq.e.comm.plugin.gdtnativead;

import com.qq.e.comm.plugin.env.PluginManager;

/** The native ad kind's settings. */
public class NativeAdUtil {
    /** The setting (per position, else global) that turns the native ad kind off with 0. */
    static final String KEY_NATIVE_AD_ENABLED = "native_ad_enabled";

    private NativeAdUtil() {
    }

    /** Whether the native ad kind is offered for the position (null: the global setting); on unless set to 0. */
    public static boolean isNativeAdEnabled(String posId) {
        return PluginManager.getInstance().getDataCache().getIntWithDefault(KEY_NATIVE_AD_ENABLED, posId, 1) != 0;
    }
}
