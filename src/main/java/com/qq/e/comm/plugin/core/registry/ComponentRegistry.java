/*
 * Caches one PluginComponent instance per type and role in a static concurrent map, creating each
 * instance by reflection the first time it is requested. A key combines a prefix chosen from three
 * known component classes with the role string. remove drops an entry, so the next get builds a
 * fresh instance. report sends a code for the type class along with whether the app is in the
 * foreground.
 */
package com.qq.e.comm.plugin.core.registry;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.AppForegroundTracker;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.plugin.registry.PluginComponent;
import com.qq.e.comm.plugin.report.ReportManager;

import java.util.concurrent.ConcurrentHashMap;

public class ComponentRegistry {

    private static final ConcurrentHashMap<String, PluginComponent> instances = new ConcurrentHashMap<String, PluginComponent>();
    private static final String TAG;

    static {
        TAG = "com.qq.e.comm.plugin.d0.b.e";
    }

    /**
     * Returns null when the component cannot be created.
     */
    public static <T extends PluginComponent> T get(String role, Class<T> type) {
        return load(role, type, true);
    }

    private static <T extends PluginComponent> T load(String role, Class<T> type, boolean load) {
        String key = keyFor(type, role);
        PluginComponent result = instances.get(key);
        if (result == null && load) {
            try {
                Logger2.log(TAG, decrypt_string.decrypt(new int[]{48773, 204, 199, 247, 236, 225, 226, 224, 165, 124284, 78564, 126110, 123007, 169, 165, 238, 224, 252, 165, 184, 165}) + key);
                // This needs an accessible no-argument constructor. If any Throwable occurs,
                // result stays null and nothing is cached, so a later call tries again.
                result = (PluginComponent) Class.forName(type.getName()).newInstance();
                // If two threads create the component at the same time, putIfAbsent keeps the
                // first instance, and reading it back makes both callers return that same object.
                instances.putIfAbsent(key, result);
                result = instances.get(key);
            } catch (Throwable t) {
                Logger2.logWithThrowable(TAG, decrypt_string.decrypt(new int[]{47575, 176, 178, 163, 149, 165, 190, 179, 176, 178, 247, 178, 165, 165, 184, 165}), t);
            }
        }
        // This cast is unchecked. The object was created from type itself, so it matches T.
        return (T) result;
    }

    // The key is a per-type prefix followed by the role.
    private static <T extends PluginComponent> String keyFor(Class<T> type, String role) {
        // Classes other than the three below keep this default prefix. The role is then appended
        // to whichever prefix was chosen.
        String result = decrypt_string.decrypt(new int[]{1352});
        if (PrimaryComponent.class.equals(type)) {
            result = decrypt_string.decrypt(new int[]{36302, 175, 167});
        } else if (SecondaryComponent.class.equals(type)) {
            result = decrypt_string.decrypt(new int[]{8027, 61, 40});
        } else if (PluginHybridAdView.class.equals(type)) {
            result = decrypt_string.decrypt(new int[]{37598, 182, 167});
        }
        result = result + role;
        return result;
    }

    public static <T extends PluginComponent> void report(Class<T> type) {
        // The type code is 1, 2 or 3 for the three known classes and 0 for any other class. The
        // foreground flag is 1 when the tracker reports the app in the foreground and 0 otherwise.
        ReportManager.report(1130037, null, PrimaryComponent.class.equals(type) ? 1 : SecondaryComponent.class.equals(type) ? 2 : PluginHybridAdView.class.equals(type) ? 3 : 0, AppForegroundTracker.getInstance().isForeground() ? 1 : 0, null);
    }

    public static <T extends PluginComponent> void remove(String role, Class<T> type) {
        String key = keyFor(type, role);
        // Only the cache entry is dropped. Nothing is called on the removed instance itself.
        instances.remove(key);
    }

}
