/*
 * Wraps a splash ad so it can run either on UnifiedVivoSplashAdPlugin or, in plugin mode, on a
 * class loaded through LightApp and instantiated by reflection. Every method forwards to plugin
 * when it exists. Otherwise it calls methods on adInstance directly through adClass, using names
 * from decrypt_string.decrypt, and logs any exception. The getters fall back to fixed values.
 */
package com.galbetec.plugin;

import android.app.Activity;

import com.common.decrypt_string;
import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdPlugin;
import com.vivo.mobilead.util.VADLog;
import com.galbetec.PluginBridge;

public class UnifiedSplashAdWrapper {
    private static final String TAG = "i";

    /**
     * Non-null only outside plugin mode. When it is set, the reflective fields are never used.
     */
    private UnifiedVivoSplashAdPlugin plugin;
    private Class adClass;
    private Object adInstance;

    public UnifiedSplashAdWrapper(Activity activity, UnifiedVivoSplashAdListener unifiedVivoSplashAdListener, AdParams adParams) {
        if(PluginBridge.isPluginMode()) {
            // Plugin mode: the ad implementation is loaded from the plugin and driven by reflection
            String path = decrypt_string.decrypt(new int[]{60109, 174, 162, 160, 227, 187, 164, 187, 162, 227, 160, 162, 175, 164, 161, 168, 172, 169, 227, 184, 163, 164, 171, 164, 168, 169, 227, 190, 189, 161, 172, 190, 165, 227, 152, 163, 164, 171, 164, 168, 169, 155, 164, 187, 162, 158, 189, 161, 172, 190, 165, 140, 169, 157, 161, 184, 170, 164, 163});
            adClass = LightApp.getInstance().loadPluginClass(activity, path);
            try {
                // The argument order here is (Activity, listener, AdParams), with the listener
                // before the params, unlike the other wrappers. The reflective constructor must
                // match this order.
                adInstance = adClass.getConstructor(Activity.class, UnifiedVivoSplashAdListener.class, AdParams.class).newInstance(activity, unifiedVivoSplashAdListener, adParams);
                VADLog.d(TAG, decrypt_string.decrypt(new int[]{30621, 200, 243, 244, 251, 244, 248, 249, 203, 244, 235, 242, 206, 237, 241, 252, 238, 245, 220, 249, 205, 241, 232, 250, 244, 243, 189, 254, 239, 248, 252, 233, 248, 189, 251, 244, 243, 244, 238, 245}));
            } catch (Throwable throwable) {
                // Construction failure is logged only, leaving adInstance null so every later call
                // skips the reflective path.
                VADLog.print(throwable);
            }
        }else{
            plugin = new UnifiedVivoSplashAdPlugin(activity, unifiedVivoSplashAdListener, adParams);
        }
    }

    public void destroy() {
        if (plugin != null) {
            plugin.destroy();
        }else{
            if (adClass != null && adInstance != null) {
                String methodName = decrypt_string.decrypt(new int[]{38761, 13, 12, 26, 29, 27, 6, 16});
                try {
                    // getDeclaredMethod finds only methods declared on adClass itself. The
                    // no-argument lookup must match the target exactly.
                    adClass.getDeclaredMethod(methodName).invoke(adInstance);
                } catch (Exception e) {
                    VADLog.print(e);
                }
            }
        }
    }

    public int getPrice() {
        if (plugin != null) {
            return plugin.getPrice();
        }else{
            if (adClass != null && adInstance != null) {
                String methodName = decrypt_string.decrypt(new int[]{46447, 8, 10, 27, 63, 29, 6, 12, 10});
                try {
                    // The Integer result is unboxed on return. Any lookup, invoke or unboxing
                    // failure is caught and leads to -1001.
                    return (Integer) adClass.getDeclaredMethod(methodName).invoke(adInstance);
                } catch (Exception e) {
                    VADLog.print(e);
                }
            }
            // Fallback used when there is no reflective instance or the call has failed.
            return -1001;
        }
    }

    public String getPriceLevel() {
        if (plugin != null) {
            return plugin.getPriceLevel();
        }else{
            if (adClass != null && adInstance != null) {
                String methodName = decrypt_string.decrypt(new int[]{24861, 122, 120, 105, 77, 111, 116, 126, 120, 81, 120, 107, 120, 113});
                try {
                    return (String) adClass.getDeclaredMethod(methodName).invoke(adInstance);
                } catch (Exception e) {
                    VADLog.print(e);
                }
            }
            // String fallback returned when the reflective call is unavailable or has failed.
            return decrypt_string.decrypt(new int[]{5312});
        }
    }

    public void loadAd() {
        if (plugin != null) {
            plugin.loadAd();
        }else{
            if (adClass != null && adInstance != null) {
                String methodName = decrypt_string.decrypt(new int[]{62733, 97, 98, 108, 105, 76, 105});
                try {
                    adClass.getDeclaredMethod(methodName).invoke(adInstance);
                } catch (Exception e) {
                    VADLog.print(e);
                }
            }
        }
    }

    public void sendWinNotification(int i) {
        if (plugin != null) {
            plugin.sendWinNotification(i);
        }else{
            if (adClass != null && adInstance != null) {
                String methodName = decrypt_string.decrypt(new int[]{26135, 100, 114, 121, 115, 64, 126, 121, 89, 120, 99, 126, 113, 126, 116, 118, 99, 126, 120, 121});
                try {
                    // getMethod searches public methods, including inherited ones. The parameter
                    // type given is the boxed Integer, so only a method declared with Integer
                    // matches, and i is autoboxed for invoke.
                    adClass.getMethod(methodName, Integer.class).invoke(adInstance, i);
                } catch (Exception e) {
                    VADLog.print(e);
                }
            }
        }
    }

    public void sendLossNotification(int reason, int winPrice, int winBidder, String winBidderName) {
        if (plugin != null) {
            plugin.sendLossNotification(reason, winPrice, winBidder, winBidderName);
        }else{
            if (adClass != null && adInstance != null) {
                String methodName = decrypt_string.decrypt(new int[]{22533, 118, 96, 107, 97, 73, 106, 118, 118, 75, 106, 113, 108, 99, 108, 102, 100, 113, 108, 106, 107});
                try {
                    // The lookup uses three Integer types and one String type in signature order,
                    // and the int arguments are autoboxed to match.
                    adClass.getMethod(methodName, Integer.class, Integer.class, Integer.class, String.class).invoke(adInstance, reason, winPrice, winBidder, winBidderName);
                } catch (Exception e) {
                    VADLog.print(e);
                }
            }
        }
    }
}
