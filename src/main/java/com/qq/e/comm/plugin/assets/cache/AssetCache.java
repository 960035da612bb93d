package com.qq.e.comm.plugin.assets.cache;

/**
 * The plugin's asset cache, as util.SdkInitializer uses it: set up at start-up (init) and cleaned
 * by the daily tasks (cleanUp). Nothing in the tree tells what it holds, so both steps do nothing.
 */
public class AssetCache {
    public static void init() {
    }

    public static void cleanUp() {
    }
}
