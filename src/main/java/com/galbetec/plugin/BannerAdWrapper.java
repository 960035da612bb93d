/*
 * Wraps a banner ad behind one API, whether the ad comes from a plugin class or from the built-in
 * UnifiedVivoBannerAdPlugin. The constructor picks the path from PluginBridge.isPluginMode at the
 * moment of construction. loadAd and destroy then dispatch to whichever object was created, using
 * reflection for the plugin object. If plugin construction fails, both targets stay null and later
 * calls do nothing.
 */
package com.galbetec.plugin;

import android.app.Activity;

import com.common.decrypt_string;
import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdPlugin;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.PluginBridge;

public class BannerAdWrapper {

    private static final String TAG = "d";

    private UnifiedVivoBannerAdPlugin bannerPlugin;

    /**
     * Set only in plugin mode; the dispatch methods require both it and pluginInstance to be
     * non-null.
     */
    private Class pluginClass;

    private Object pluginInstance;

    public BannerAdWrapper(Activity activity, AdParams adParams, UnifiedVivoBannerAdListener listener) {
        if (PluginBridge.isPluginMode()) {
            pluginClass = LightApp.getInstance().loadPluginClass(activity, decrypt_string.decrypt(new int[]{58156, 79, 67, 65, 2, 90, 69, 90, 67, 2, 65, 67, 78, 69, 64, 73,
                    77, 72, 2, 89, 66, 69, 74, 69, 73, 72, 2, 78, 77, 66, 66, 73, 94, 2, 121, 66, 69, 74, 69, 73, 72,
                    122, 69, 90, 67, 110, 77, 66, 66, 73, 94, 109, 72, 124, 64, 89, 75, 69, 66}));
            try {
                // The plugin class must have a public constructor taking exactly Activity,
                // AdParams and the listener, in that order.
                pluginInstance = ReflectUtils.newInstance(pluginClass, new Class[]{Activity.class, AdParams.class, UnifiedVivoBannerAdListener.class}, new Object[]{activity, adParams, listener});
                VADLog.d(TAG, decrypt_string.decrypt(new int[]{37268, 193, 250, 253, 242, 253, 241, 240, 194, 253, 226,
                        251, 214, 245, 250, 250, 241, 230, 213, 240, 196, 248, 225, 243, 253, 250, 180, 247, 230, 241,
                        245, 224, 241, 180, 242, 253, 250, 253, 231, 252}));
            } catch (Throwable e) {
                VADLog.print(e);
            }
        } else {
            bannerPlugin = new UnifiedVivoBannerAdPlugin(activity, adParams, listener);
        }
    }

    public void destroy() {
        // Only one of the two targets is ever assigned, and the built-in plugin is checked first.
        if (bannerPlugin != null) {
            bannerPlugin.destroy();
        } else if (null != pluginClass && pluginInstance != null) {
            try {
                // No-arg call: the null type and argument arrays mean an empty parameter list, and
                // a failure is logged rather than thrown.
                ReflectUtils.invokeMethod(pluginInstance, decrypt_string.decrypt(new int[]{42416, 212, 213, 195, 196, 194, 223, 201}), null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public void loadAd() {
        if (bannerPlugin != null) {
            bannerPlugin.loadAd();
        } else if (null != pluginClass && pluginInstance != null) {
            try {
                // Same no-arg reflective dispatch as destroy; if the load fails, it is logged and
                // the caller gets no signal.
                ReflectUtils.invokeMethod(pluginInstance, decrypt_string.decrypt(new int[]{42416, 220, 223, 209, 212, 241, 212}), null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }
}
