package com.valtevio.rhsdk.plugin;

import com.valtevio.rhsdk.PluginFactory;

/**
 * Singleton facade over the push plugin (plugin type 3); nothing is pushed until a channel lists
 * one.
 */
public class YDPush {
    private static YDPush instance;
    private Object pushPlugin;

    public static YDPush getInstance() {
        if (instance == null) {
            instance = new YDPush();
        }
        return instance;
    }

    public void init() {
        pushPlugin = PluginFactory.getInstance().initPlugin(3);
    }
}
