package com.qq.e.comm.plugin.config;

/**
 * The values a setting has while neither the server config nor the cache holds it: every switch
 * off, no strategy group or network mode chosen, and no limit, interval or timeout set.
 */
public final class ConfigDefaults {
    public static final int STRATEGY_GROUP = 0;
    public static final int CALLBACK_SWITCH = 0;
    public static final int PRELOAD_SWITCH = 0;
    public static final int REQUEST_LIMIT = 0;
    public static final int NETWORK_MODE = 0;
    public static final int DEFAULT_LIMIT = 0;
    public static final int DEFAULT_INTERVAL = 0;
    public static final int DEFAULT_TIMEOUT = 0;

    private ConfigDefaults() {
    }
}
