/*
 * Gives callers one object for loading a native ad, whether the ad class comes from a plugin or is
 * built in. The constructor picks the path once: in plugin mode it loads a class from the plugin
 * and creates it by reflection; otherwise it creates a VivoNativeAdPlugin directly. loadAd then
 * forwards to whichever instance was created.
 */
package com.galbetec.plugin;

import android.app.Activity;

import com.common.decrypt_string;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAdPlugin;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.PluginBridge;

public class NativeAdLoader {

    private static final String TAG = "j";

    /**
     * At most one of this and pluginInstance is non-null.
     */
    private VivoNativeAdPlugin plugin;
    private Object pluginInstance;

    public NativeAdLoader(Activity activity, NativeAdParams params, NativeAdListener adListener) {
        if(PluginBridge.isPluginMode()) {
            // Plugin mode: the ad class is loaded from the plugin and created by reflection
            Class mClass = LightApp.getInstance().loadPluginClass(activity,decrypt_string.decrypt(new int[]{20587, 8, 4, 6, 69, 29, 2, 29, 4, 69, 6, 4, 9, 2, 7, 14, 10, 15, 69, 5, 10, 31, 2, 29, 14, 10, 15, 69, 61, 2, 29, 4, 37, 10, 31, 2, 29, 14, 42, 15, 59, 7, 30, 12, 2, 5}));
            try {
                // Passes the same three arguments, in the same order, as the direct path. If this
                // fails, the Throwable is only logged and pluginInstance stays null.
                pluginInstance = ReflectUtils.newInstance(mClass, new Class[]{Activity.class, NativeAdParams.class, NativeAdListener.class}, new Object[]{activity, params, adListener});
                VADLog.d(TAG, decrypt_string.decrypt(new int[]{53214, 139, 176, 183, 184, 183, 187, 186, 136, 183, 168, 177, 152, 178, 177, 191, 170, 151, 189, 177, 176, 159, 186, 142, 178, 171, 185, 183, 176, 254, 189, 172, 187, 191, 170, 187, 254, 184, 183, 176, 183, 173, 182}));
            } catch (Throwable e) {
                VADLog.print(e);
            }
        }else{
            plugin = new VivoNativeAdPlugin(activity,params, adListener);
        }

    }

    public void loadAd() {
        // If neither instance was created, loadAd does nothing.
        if (plugin != null) {
            plugin.loadAd();
        } else if (pluginInstance != null) {
            try {
                // The method is invoked by name with no arguments. A failure is logged and no ad
                // is loaded.
                ReflectUtils.invokeMethod(pluginInstance, decrypt_string.decrypt(new int[]{38868, 184, 187, 181, 176, 149, 176}), null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }
}
