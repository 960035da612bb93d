package com.vivo.adloadsdk.activity.base;

import android.app.Activity;
import android.app.AppComponentFactory;
import android.content.Intent;

import com.vivo.adloadsdk.loader.PluginInfo;
import com.vivo.adloadsdk.manager.PluginManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Makes the app's activities (API 28 and later): a class under a plugin's package prefix comes
 * from that plugin's class loader.
 */
public class PluginComponentFactory extends AppComponentFactory {

    private static final Map<String, Integer> BASE_PATHS = new ConcurrentHashMap<>();

    public static void addBasePath(String prefix, int pluginId) {
        BASE_PATHS.put(prefix, pluginId);
    }

    @Override
    public Activity instantiateActivity(ClassLoader cl, String className, Intent intent)
            throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        for (Map.Entry<String, Integer> entry : BASE_PATHS.entrySet()) {
            PluginInfo plugin = PluginManager.getInstance().getLoader(entry.getValue());
            if (className.startsWith(entry.getKey()) && plugin != null && plugin.classLoader != null) {
                return super.instantiateActivity(plugin.classLoader, className, intent);
            }
        }
        return super.instantiateActivity(cl, className, intent);
    }
}
