package com.qq.ads.comm.plugin.util;

/**
 * The ad settings step that SdkInitializer.startSdk runs. Nothing in the tree tells what it sets
 * up, so init does nothing.
 */
public class AdConfig {
    private static final AdConfig INSTANCE = new AdConfig();

    public static AdConfig getInstance() {
        return INSTANCE;
    }

    public void init(boolean enabled) {
    }
}
