package com.vivo.adloadsdk.activity.base;

import android.content.Context;
import android.content.ContextWrapper;

import com.vivo.adloadsdk.loader.PluginClassLoader;
import com.vivo.adloadsdk.loader.PluginInfo;

/**
 * The context a plugin's code runs in: the host's context with the plugin's class loader.
 */
public class PluginContext extends ContextWrapper {

    private PluginInfo pluginInfo;
    private PluginClassLoader classLoader;

    public PluginContext() {
        super(null);
    }

    public void init(PluginInfo pluginInfo, Context base, PluginClassLoader classLoader) {
        this.pluginInfo = pluginInfo;
        this.classLoader = classLoader;
        attachBaseContext(base);
    }

    @Override
    public ClassLoader getClassLoader() {
        return classLoader != null ? classLoader : super.getClassLoader();
    }
}
