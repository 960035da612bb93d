package com.vivo.adloadsdk.manager.entity;

/**
 * The plugin chosen for the next start, and the one that ran before it.
 */
public class SelectedPlugin {
    public int pluginId;
    public int lastPluginId;
}
