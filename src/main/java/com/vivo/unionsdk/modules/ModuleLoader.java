/*
 * Instantiates module classes by reflection from a name map and starts them through the shared
 * ModuleRegistry. Only entries whose key has a fixed prefix and whose value is a non-empty class
 * name are used. Each class is created and registered on its own, so one bad entry does not stop
 * the others.
 */
package com.vivo.unionsdk.modules;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

public class ModuleLoader {
    public static void loadModules(Context context, Map<String, String> modules) {
        for(String key: modules.keySet()) {
            // Keys without the prefix, and empty keys, are skipped silently.
            if (!TextUtils.isEmpty(key) && key.startsWith(decrypt_string.decrypt(new int[]{6250,57,46,33,53,39,37,46,63,38,47,53}))) {
                String moduleName = modules.get(key);
                if (!TextUtils.isEmpty(moduleName)) {
                    try {
                        Class<?> moduleClass = Class.forName(moduleName);
                        // The class needs an accessible no-argument constructor and must implement
                        // Module. Otherwise the exception is caught below, logged, reported, and
                        // the loop continues.
                        Module module = (Module) moduleClass.newInstance();
                        ModuleRegistry.getInstance().register(module);
                    } catch (Exception e) {
                        String msg = decrypt_string.decrypt(new int[]{7813,232,234,225,240,233,224,165,162}) +  moduleName + decrypt_string.decrypt(new int[]{13047,208,215,158,153,158,131,215,146,133,133,152,133});
                        LOG.e(decrypt_string.decrypt(new int[]{25521,252,222,213,196,221,212,253,222,208,213,212,195}),msg, e);
                        CrashReporter.getInstance().report(e, false);
                    }
                }
            }
        }
        // This runs after the loop even if every entry failed. It starts everything in the
        // registry, including modules registered by earlier calls, so calling loadModules twice
        // starts the first modules again.
        ModuleRegistry.getInstance().startModules(context);
    }
}
