/*
 * Keeps one lazily created component per key and class in a static map. getInstance loads the
 * implementation class by name, creates it through its no-arg constructor and caches it.
 * removeInstance drops the cached entry, so the next call creates a fresh instance.
 */
package com.qq.e.comm.plugin.registry;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger2;

import java.util.HashMap;

public class PluginRegistry {
    private static final String TAG = "com.qq.e.comm.plugin.h.a";

    private static final HashMap<String, PluginComponent> instances = new HashMap<>();

    /**
     * Joins the caller's key with the class's canonical name, so one key gives separate entries
     * for different classes.
     */
    private static <T extends PluginComponent> String buildKey(String key, Class<T> clazz) {
        return key + decrypt_string.decrypt(new int[]{52057,6}) + clazz.getCanonicalName();
    }

    @SuppressWarnings("unchecked")
    public static <T extends PluginComponent> T getInstance(String key, Class<T> clazz) {
        key = buildKey(key, clazz);
        PluginComponent instance = instances.get(key);
        if (instance == null) {
            // Creation is locked on the requested class object.
            synchronized (clazz) {
                try {
                    // The implementation class is looked up by the requested class name plus a suffix
                    instance = (PluginComponent) Class.forName(clazz.getName() + decrypt_string.decrypt(new int[]{23168,201,237,240,236})).newInstance();
                    instances.put(key, instance);
                } catch (Throwable e) {
                    Logger2.logWithThrowable(TAG, decrypt_string.decrypt(new int[]{32308,119,85,88,88,86,85,87,95,119,81,90,64,81,70,20,83,81,64,119,85,88,
                            88,86,85,87,95,20,81,70,70,91,70}), e);
                }
            }
        }
        return (T) instance;
    }

    public static <T extends PluginComponent> void removeInstance(String key, Class<T> clazz) {
        instances.remove(buildKey(key, clazz));
    }

}
