package com.qq.e.comm.plugin.core.registry;

import com.qq.e.comm.plugin.registry.PluginComponent;

/**
 * A component that ComponentRegistry keeps under the second of its key prefixes (report kind 2).
 */
public interface SecondaryComponent extends PluginComponent {
}
