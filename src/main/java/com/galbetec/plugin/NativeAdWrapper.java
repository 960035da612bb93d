/*
 * Wraps a native ad so callers can load it without knowing whether a plugin class or the built-in
 * ProVivoNativeAdPlugin serves it. The constructor chooses from PluginBridge.isPluginMode at that
 * moment. In plugin mode it builds the plugin object through its public constructor. loadAd is the
 * only operation and forwards to whichever object exists. It does nothing if plugin construction
 * failed.
 */
package com.galbetec.plugin;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.vnative.ProVivoNativeAdListener;
import com.vivo.mobilead.unified.vnative.ProVivoNativeAdPlugin;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.PluginBridge;

public class NativeAdWrapper {

    private static final String TAG = "b";

    private ProVivoNativeAdPlugin nativePlugin;

    private Class pluginClass;

    private Object pluginInstance;

    public NativeAdWrapper(Context context, AdParams adParams, ProVivoNativeAdListener listener) {
        if (PluginBridge.isPluginMode()) {
            // The class is loaded with a plain Context; a null result surfaces as an exception
            // inside the try below.
            pluginClass = LightApp.getInstance().loadPluginClass(context, decrypt_string.decrypt(new int[]{59645, 158, 146, 144, 211, 139, 148, 139, 146, 211, 144, 146, 159,
                    148, 145, 152, 156, 153, 211, 136, 147, 148, 155, 148, 152, 153, 211, 139, 147, 156, 137, 148, 139,
                    152, 211, 173, 143, 146, 171, 148, 139, 146, 179, 156, 137, 148, 139, 152, 188, 153, 173, 145, 136,
                    154, 148, 147}));
            try {
                // Uses Class.getConstructor directly, so the plugin class must declare a public
                // constructor taking Context, AdParams and the native listener, in that order.
                pluginInstance = pluginClass.getConstructor(Context.class, AdParams.class, ProVivoNativeAdListener.class).newInstance(context, adParams, listener);
                VADLog.d(TAG, decrypt_string.decrypt(new int[]{15201, 49, 19, 14, 55, 8, 23, 14, 47, 0, 21, 8, 23, 4, 32,
                        5, 49, 13, 20, 6, 8, 15, 65, 2, 19, 4, 0, 21, 4, 65, 7, 8, 15, 8, 18, 9}));
            } catch (Throwable throwable) {
                VADLog.print(throwable);
            }
        } else {
            nativePlugin = new ProVivoNativeAdPlugin(context, adParams, listener);
        }
    }

    public void loadAd() {
        if (nativePlugin != null) {
            nativePlugin.loadAd();
        } else if (pluginClass != null && pluginInstance != null) {
            try {
                // The method takes no arguments; a failure is logged and not reported to the
                // listener.
                ReflectUtils.invokeMethod(pluginInstance, decrypt_string.decrypt(new int[]{17339, 215, 212, 218, 223, 250, 223}), null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }
}
