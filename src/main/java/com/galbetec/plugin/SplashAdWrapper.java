/*
 * Wraps a splash ad. Unlike the other wrappers, the target object is built by createPlugin instead
 * of a constructor, so loadAd and destroy do nothing until createPlugin has run. createPlugin
 * picks between a reflectively built plugin object and a ProVivoSplashAdPlugin based on
 * PluginBridge.isPluginMode at call time. The other methods prefer the built-in object when both
 * fields are set.
 */
package com.galbetec.plugin;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.splash.pro.ProVivoSplashAdListener;
import com.vivo.mobilead.unified.splash.pro.ProVivoSplashAdPlugin;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.PluginBridge;

public class SplashAdWrapper {

    private static final String TAG = "c";

    private ProVivoSplashAdPlugin splashPlugin;
    /**
     * Null until createPlugin succeeds in plugin mode; the dispatch methods test only this field
     * on the plugin path.
     */
    private Object pluginInstance;

    public void destroy() {
        if (splashPlugin != null) {
            // Checked first, so if createPlugin ran once in each mode, the built-in object is the
            // one destroyed.
            splashPlugin.destroy();
        } else if (null != pluginInstance) {
            try {
                // No-arg method; a failure is logged and not rethrown.
                ReflectUtils.invokeMethod(pluginInstance, decrypt_string.decrypt(new int[]{27682, 70, 71, 81, 86, 80, 77, 91}), null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public void loadAd() {
        if (splashPlugin != null) {
            splashPlugin.loadAd();
        } else if (null != pluginInstance) {
            try {
                // Same no-arg dispatch as destroy, and it is a no-op when neither field has been
                // set.
                ReflectUtils.invokeMethod(pluginInstance, decrypt_string.decrypt(new int[]{3038, 178, 177, 191, 186, 159, 186}), null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    /**
     * Arguments come in the order context, listener, params, which is also the order the plugin
     * constructor must accept.
     */
    public void createPlugin(Context context, ProVivoSplashAdListener proVivoSplashAdListener, AdParams adParams) {
        if (PluginBridge.isPluginMode()) {
            Class pluginClass = LightApp.getInstance().loadPluginClass(context, decrypt_string.decrypt(new int[]{21097, 10, 6, 4, 71, 31, 0, 31, 6, 71, 4, 6, 11, 0, 5, 12, 8, 13,
                    71, 28, 7, 0, 15, 0, 12, 13, 71, 26, 25, 5, 8, 26, 1, 71, 25, 27, 6, 71, 57, 27, 6, 63, 0, 31, 6,
                    58, 25, 5, 8, 26, 1, 40, 13, 57, 5, 28, 14, 0, 7}));
            try {
                // The type array must match the plugin constructor exactly, so Context, the splash
                // listener and AdParams must appear in that order.
                pluginInstance = ReflectUtils.newInstance(pluginClass, new Class[]{Context.class, ProVivoSplashAdListener.class, AdParams.class}, new Object[]{context, proVivoSplashAdListener, adParams});
                VADLog.d(TAG, decrypt_string.decrypt(new int[]{28933, 85, 119, 106, 83, 108, 115, 106, 86, 117, 105, 100,
                        118, 109, 68, 97, 85, 105, 112, 98, 108, 107, 37, 102, 119, 96, 100, 113, 96, 37, 99, 108, 107,
                        108, 118, 109}));
            } catch (Throwable throwable) {
                VADLog.print(throwable);
            }
        } else {
            splashPlugin = new ProVivoSplashAdPlugin(context, proVivoSplashAdListener, adParams);
        }
    }
}
