package com.qq.e.comm.plugin.core.registry;

import com.qq.e.comm.plugin.registry.PluginComponent;

/**
 * The hybrid ad page's component, registered under the launch's tag so that the launcher and the
 * page it starts share it (report kind 3).
 */
public class PluginHybridAdView implements PluginComponent {
}
