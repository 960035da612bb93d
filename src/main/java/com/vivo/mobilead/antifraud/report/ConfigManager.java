package com.vivo.mobilead.antifraud.report;

/**
 * Holds the antifraud server's config; none until the server sent one.
 */
public class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    private volatile CloudConfig config;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public CloudConfig getConfig() {
        return config;
    }

    public void setConfig(CloudConfig config) {
        this.config = config;
    }
}
