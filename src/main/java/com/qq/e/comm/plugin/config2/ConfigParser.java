package com.qq.e.comm.plugin.config2;

/**
 * The config2 step that util.SdkInitializer's module start-up starts. Nothing in the tree tells
 * what it parses (the config2 callbacks that would feed it are still out), so start does nothing.
 */
public class ConfigParser {
    private static final ConfigParser INSTANCE = new ConfigParser();

    public static ConfigParser getInstance() {
        return INSTANCE;
    }

    public void start() {
    }
}
