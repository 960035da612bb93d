package com.qq.e.comm.plugin.assets.cache;

/**
 * The plugin's asset cache, as util.SdkInitializer uses it: set up with the web core at start-up
 * (init) and cleaned by the daily tasks (cleanUp).
 */
public class AssetCache {
    public static void init() {
    }

    public static void cleanUp() {
    }
}
