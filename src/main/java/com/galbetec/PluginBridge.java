/*
 * Decides whether the ad SDK runs in plugin mode and creates plugin-side objects either through
 * LightApp's plugin class loader or, failing that, by plain reflection. isPluginMode combines a
 * local switch, the cached class probe in PluginCompat and LightApp's own flag. PluginManager and
 * ReportManager call createPluginInstance to get the object they cast to PluginInterface.
 * initPlugin uses the same loader to hand the plugin its Application. checkExpiry re-runs
 * AdSdkManager's core initialisation once for each new core time that has already passed.
 */
package com.galbetec;

import android.app.Application;
import android.content.Context;

import com.common.decrypt_string;
import com.vivo.adloadsdk.LightApp;
import com.vivo.adloadsdk.activity.PluginApplication;
import com.vivo.adloadsdk.manager.base.InstallRequest;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.plugin.AdSdkManager;

public class PluginBridge {
    /**
     * Starts true; setting it false makes isPluginMode return false without consulting
     * PluginCompat or LightApp.
     */
    private static volatile boolean pluginModeEnabled = true;
    /**
     * -1 means no check has acted yet; otherwise this holds the core time that last triggered
     * initCore.
     */
    private static long lastCheckTime = -1L;

    public static void checkRemoteUpdate(InstallRequest installRequest) {
        LightApp.getInstance().checkRemoteUpdate(installRequest);
    }

    /**
     * Synchronized so two callers cannot both see the same new core time and both call initCore.
     * Example: lastCheckTime -1, core time 1000, clock 1500 gives initCore and lastCheckTime 1000;
     * a later call with core time still 1000 does nothing.
     */
    public static synchronized void checkExpiry() {
        try {
            long coreTime = AdSdkManager.getInstance().getCoreTime();
            if (lastCheckTime != coreTime && System.currentTimeMillis() > coreTime) {
                lastCheckTime = coreTime;
                AdSdkManager.getInstance().initCore();
            }
        } catch (Exception e) {
            VADLog.print(e);
        }
    }

    public static void setPluginModeEnabled(boolean enabled) {
        pluginModeEnabled = enabled;
    }

    /**
     * LightApp is only consulted once both the local switch and the class probe allow it.
     */
    public static boolean isPluginMode() {
        if (!pluginModeEnabled) {
            return false;
        }
        if (!PluginCompat.isPluginAvailable()) {
            return false;
        }
        return LightApp.getInstance().isPluginMode();
    }

    /**
     * Returns null if the plugin-mode check throws or if instantiation fails.
     */
    public static Object createPluginInstance(Application application) {
        boolean pluginMode;
        try {
            // A failure here returns null straight away, without trying the reflective fallback
            // below.
            pluginMode = isPluginMode();
        } catch (Throwable throwable) {
            VADLog.print(throwable);
            return null;
        }
        // The same class name serves both the plugin loader and the host-side fallback.
        String className = decrypt_string.decrypt(new int[]{50219, 72, 68, 70, 5, 93, 66, 93, 68, 5, 70, 68, 73, 66, 71, 78, 74, 79, 5, 74, 79, 66, 69, 95, 78, 89, 77, 74, 72, 78, 5, 123, 71, 94, 76, 66, 69, 98, 69, 95, 78, 89, 77, 74, 72, 78, 98, 70, 91, 71});
        try {
            Class<?> clazz = null;
            if (pluginMode) {
                clazz = LightApp.getInstance().loadPluginClass(application, className);
            }
            // fall back to the class bundled with the host when no plugin class is loaded
            if (clazz == null) {
                return ReflectUtils.newInstance(className);
            }
            return clazz.newInstance();
        } catch (Throwable throwable) {
            VADLog.print(throwable);
        }
        return null;
    }

    /**
     * Loads a plugin class, gets an instance from one of its static no-argument methods, then
     * calls a method on it that takes a Context, passing pluginApplication. It stops quietly if
     * plugin mode is off or if either step yields null, and only logs errors.
     */
    public static void initPlugin(Application application, PluginApplication pluginApplication) {
        if (!isPluginMode()) {
            return;
        }
        try {
            Class<?> clazz = LightApp.getInstance().loadPluginClass(application, decrypt_string.decrypt(new int[]{26025, 202, 198, 196, 135, 223, 192, 223, 198, 135, 196, 198, 203, 192, 197, 204, 200, 205, 135, 200, 205, 192, 199, 221, 204, 219, 207, 200, 202, 204, 135, 249, 197, 220, 206, 192, 199, 251, 204, 218, 198, 220, 219, 204, 218}));
            if (clazz == null) {
                return;
            }
            Object instance = ReflectUtils.invokeStaticMethod(clazz, decrypt_string.decrypt(new int[]{2669, 10, 8, 25, 36, 3, 30, 25, 12, 3, 14, 8}), null, null);
            if (instance == null) {
                return;
            }
            ReflectUtils.invokeMethod(instance, decrypt_string.decrypt(new int[]{51563, 25, 14, 12, 2, 24, 31, 14, 25, 59, 7, 30, 12, 2, 5, 40, 4, 5, 31, 14, 19, 31}), new Class[]{Context.class}, new Object[]{pluginApplication});
        } catch (Throwable e) {
            VADLog.print(e);
        }
    }
}
