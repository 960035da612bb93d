package com.qq.e.comm.plugin.dynamic;

/**
 * The dynamically loaded plugins; the id is the type that their load reports carry.
 */
public enum PluginType {
    AVAILABILITY_CHECK(1);

    public final int id;

    PluginType(int id) {
        this.id = id;
    }
}
