package com.qq.ads.comm.plugin.util;

/**
 * The resource preloader that SdkInitializer.startSdk sets up. Nothing in the tree tells what it
 * preloads, so init does nothing.
 */
public class ResourcePreloader {
    private static final ResourcePreloader INSTANCE = new ResourcePreloader();

    public static ResourcePreloader getInstance() {
        return INSTANCE;
    }

    public void init(boolean enabled) {
    }
}
