/*
 * Wraps a floating-icon ad so callers can load, show and destroy it the same way in plugin and
 * direct modes. The constructor reads PluginBridge.isPluginMode once. It then builds either a
 * plugin object by reflection or a UnifiedVivoFloatIconAdPlugin, and every later method forwards
 * to that object. The plugin class is kept only in a local variable, so each dispatch depends on
 * pluginInstance alone. When plugin construction fails, all methods become no-ops.
 */
package com.galbetec.plugin;

import android.app.Activity;

import com.common.decrypt_string;
import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdPlugin;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.PluginBridge;

public class FloatIconAdWrapper {

    private static final String TAG = "e";

    private UnifiedVivoFloatIconAdPlugin floatPlugin;

    private Object pluginInstance;

    public FloatIconAdWrapper(Activity activity, AdParams adParams, UnifiedVivoFloatIconAdListener listener) {
        if (PluginBridge.isPluginMode()) {
            // The class is loaded with the Activity as context. A null result or a missing
            // constructor is caught by the handler below.
            Class pluginClass = LightApp.getInstance().loadPluginClass(activity, decrypt_string.decrypt(new int[]{11321, 90, 86, 84, 23, 79, 80, 79, 86, 23, 84, 86, 91, 80, 85, 92,
                    88, 93, 23, 76, 87, 80, 95, 80, 92, 93, 23, 80, 90, 86, 87, 23, 108, 87, 80, 95, 80, 92, 93, 111,
                    80, 79, 86, 127, 85, 86, 88, 77, 112, 90, 86, 87, 120, 93, 105, 85, 76, 94, 80, 87}));
            try {
                // The constructor must take Activity, AdParams and the floating-icon listener, in
                // that order.
                pluginInstance = ReflectUtils.newInstance(pluginClass, new Class[]{Activity.class, AdParams.class, UnifiedVivoFloatIconAdListener.class}, new Object[]{activity, adParams, listener});
                VADLog.d(TAG, decrypt_string.decrypt(new int[]{59522, 215, 236, 235, 228, 235, 231, 230, 212, 235, 244,
                        237, 196, 238, 237, 227, 246, 203, 225, 237, 236, 195, 230, 210, 238, 247, 229, 235, 236, 162,
                        225, 240, 231, 227, 246, 231, 162, 228, 235, 236, 235, 241, 234}));
            } catch (Throwable e) {
                VADLog.print(e);
            }
        } else {
            floatPlugin = new UnifiedVivoFloatIconAdPlugin(activity, adParams, listener);
        }
    }

    public void showAd(Activity activity) {
        // The built-in plugin wins when set; it is only set outside plugin mode, so the two
        // branches never both apply.
        if (floatPlugin != null) {
            floatPlugin.showAd(activity);
        } else if(null != pluginInstance) {
            try {
                // The reflective lookup needs a method that takes one Activity, matching the
                // built-in showAd(Activity).
                ReflectUtils.invokeMethod(pluginInstance, decrypt_string.decrypt(new int[]{48817, 194, 217, 222, 198, 240, 213}), new Class[]{Activity.class}, new Object[]{activity});
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public void loadAd() {
        if (floatPlugin != null) {
            floatPlugin.loadAd();
        } else if(null != pluginInstance) {
            try {
                // No-arg method: null type and argument arrays stand for an empty parameter list.
                ReflectUtils.invokeMethod(pluginInstance, decrypt_string.decrypt(new int[]{57428, 56, 59, 53, 48, 21, 48}), null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    /**
     * The x and y values are passed through unchanged; on the plugin path they are boxed to
     * Integer and matched against int parameters.
     */
    public void showAd(Activity activity, int x, int y) {
        if (floatPlugin != null) {
            floatPlugin.showAd(activity, x, y);
        } else if(null != pluginInstance) {
            try {
                // The type array must list int.class, not Integer.class, or the lookup would not
                // find a method declared with primitive parameters.
                ReflectUtils.invokeMethod(pluginInstance, decrypt_string.decrypt(new int[]{59143, 116, 111, 104, 112, 70, 99}), new Class[]{Activity.class, int.class, int.class}, new Object[]{activity, x, y});
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public void destroy() {
        if (floatPlugin != null) {
            floatPlugin.destroy();
        } else if(null != pluginInstance) {
            try {
                // Failures are logged only, so the caller cannot tell whether the plugin object
                // released its resources.
                ReflectUtils.invokeMethod(pluginInstance, decrypt_string.decrypt(new int[]{43572, 80, 81, 71, 64, 70, 91, 77}), null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }
}
