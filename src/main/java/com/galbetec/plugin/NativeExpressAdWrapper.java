/*
 * Wraps a native express ad so it can run either on UnifiedVivoNativeExpressAdPlugin or, in plugin
 * mode, on a class loaded through LightApp and driven by reflection. The constructor picks one
 * backend, and loadAd forwards to whichever one exists. If loading or construction fails, loadAd
 * does nothing.
 */
package com.galbetec.plugin;

import android.app.Activity;

import com.common.decrypt_string;
import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdPlugin;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.PluginBridge;

public class NativeExpressAdWrapper {
    private static final String TAG = "g";
    /**
     * Non-null only outside plugin mode. adClass and adInstance are used only when this is null.
     */
    private UnifiedVivoNativeExpressAdPlugin plugin;
    private Class adClass;
    private Object adInstance;

    public NativeExpressAdWrapper(Activity activity, AdParams adParams, UnifiedVivoNativeExpressAdListener unifiedVivoNativeExpressAdListener) {
        if(PluginBridge.isPluginMode()) {
            // Plugin mode: the ad implementation is loaded from the plugin and driven by reflection
            String path = decrypt_string.decrypt(new int[]{59143, 100, 104, 106, 41, 113, 110, 113, 104, 41, 106, 104, 101, 110, 107, 98, 102, 99, 41, 114, 105, 110, 97, 110, 98, 99, 41, 105, 102, 115, 110, 113, 98, 102, 99, 41, 82, 105, 110, 97, 110, 98, 99, 81, 110, 113, 104, 73, 102, 115, 110, 113, 98, 66, 127, 119, 117, 98, 116, 116, 70, 99, 87, 107, 114, 96, 110, 105});
            adClass = LightApp.getInstance().loadPluginClass(activity, path);
            try {
                // The constructor lookup must match (Activity, AdParams, listener) exactly. On any
                // failure adInstance stays null and later loads are skipped.
                adInstance = adClass.getConstructor(Activity.class, AdParams.class, UnifiedVivoNativeExpressAdListener.class).newInstance(activity, adParams, unifiedVivoNativeExpressAdListener);
                VADLog.d(TAG, decrypt_string.decrypt(new int[]{33090, 23, 44, 43, 36, 43, 39, 38, 20, 43, 52, 45, 0, 35, 44, 44, 39, 48, 3, 38, 18, 46, 55, 37, 43, 44, 98, 33, 48, 39, 35, 54, 39, 98, 36, 43, 44, 43, 49, 42}));
            } catch (Throwable throwable) {
                // Swallowing the Throwable means constructing the wrapper never fails for the
                // caller.
                VADLog.print(throwable);
            }
        }else{
            plugin = new UnifiedVivoNativeExpressAdPlugin(activity, adParams, unifiedVivoNativeExpressAdListener);
        }
    }

    public void loadAd() {
        if (plugin != null) {
            plugin.loadAd();
        }else{
            if (adClass != null && adInstance != null) {
                String methodName = decrypt_string.decrypt(new int[]{63276, 64, 67, 77, 72, 109, 72});
                try {
                    // The name comes from decrypt_string.decrypt, and null types and arguments
                    // mean the call takes no arguments. Exceptions are only logged.
                    ReflectUtils.invokeMethod(adInstance, methodName, null, null);
                } catch (Exception e) {
                    VADLog.print(e);
                }
            }
        }
    }
}
