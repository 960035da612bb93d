package com.qq.e.comm.plugin.splash;

/**
 * The splash cache's limits that are kept for the process. The show limit that
 * SplashSettings.recordCacheTime takes from the experiment config is held here and read back when
 * the per-position setting defers to it (a value above 10000).
 */
class SplashCacheLimits {

    /** 5, the per-position setting's own default, until a limit is stored. */
    private static volatile int storedLimit = 5;

    static int getStoredLimit() {
        return storedLimit;
    }

    static void setStoredLimit(int limit) {
        storedLimit = limit;
    }
}
