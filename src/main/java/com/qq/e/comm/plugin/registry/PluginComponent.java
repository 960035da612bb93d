package com.qq.e.comm.plugin.registry;

/**
 * A component that PluginRegistry makes once per key, by the name of its type plus the
 * implementation suffix.
 */
public interface PluginComponent {
}
