package com.qq.ads.comm.plugin.util;

/**
 * The resource preloader that SdkInitializer.startSdk sets up, with its preload switch, beside the
 * layout engine and the script engine.
 */
public class ResourcePreloader {
    private static final ResourcePreloader INSTANCE = new ResourcePreloader();

    public static ResourcePreloader getInstance() {
        return INSTANCE;
    }

    public void init(boolean enabled) {
    }
}
