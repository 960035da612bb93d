package com.qq.e.comm.plugin.core.registry;

import com.qq.e.comm.plugin.registry.PluginComponent;

/**
 * A component that ComponentRegistry keeps under the first of its key prefixes (report kind 1).
 */
public interface PrimaryComponent extends PluginComponent {
}
