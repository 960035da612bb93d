package com.vivo.adloadsdk.activity;

import android.app.Application;

import com.vivo.adloadsdk.loader.PluginInfo;

/**
 * The Application object that a loaded ad plugin runs under: the host's application with the
 * plugin's class loader.
 */
public class PluginApplication extends Application {

    private final PluginInfo pluginInfo;
    private volatile ClassLoader classLoader;

    public PluginApplication(Application host, PluginInfo pluginInfo, ClassLoader classLoader) {
        this.pluginInfo = pluginInfo;
        this.classLoader = classLoader;
        attachBaseContext(host);
    }

    @Override
    public ClassLoader getClassLoader() {
        return classLoader;
    }

    public void setClassLoader(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }

    public PluginInfo getPluginInfo() {
        return pluginInfo;
    }
}
