/*
 * Keeps one process-wide list of Module instances and starts them in registration order. It is
 * created lazily through the holder class.
 */
package com.vivo.unionsdk.modules;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.List;

public class ModuleRegistry {
    private List<Module> modules;

    public static ModuleRegistry getInstance() {
        return Holder.INSTANCE;
    }

    public List<Module> getModules() {
        // Returns the live list, so changes made by callers affect later startModules calls.
        return this.modules;
    }

    private ModuleRegistry() {
        this.modules = new ArrayList<>();
    }

    private static class Holder {
        /**
         * The JVM initialises Holder on the first getInstance call, which creates the instance
         * exactly once.
         */
        private static final ModuleRegistry INSTANCE = new ModuleRegistry();
    }

    public void register(Module module) {
        this.modules.add(module);
    }

    public void startModules(Context context) {
        // Each start is isolated, so an Error or exception from one module is reported and the
        // rest still start. A module that registers another during start breaks the iteration
        // itself, outside the try.
        for (Module m : this.modules) {
            try {
                m.start(context);
            } catch (Throwable e) {
                LOG.e(decrypt_string.decrypt(new int[]{12267,166,132,143,158,135,142,166,138,133,138,140,142,153}), decrypt_string.decrypt(new int[]{33009,156,158,149,132,157,148,209,152,159,152,133,209,148,131,131,158,131}), e);
                CrashReporter.getInstance().report(e, false);
            }
        }
    }
}
