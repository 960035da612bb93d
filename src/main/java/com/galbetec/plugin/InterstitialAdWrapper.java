/*
 * Gives callers one interstitial-ad API that works whether or not PluginBridge reports plugin
 * mode. The constructor picks the backend once: outside plugin mode it builds a
 * UnifiedVivoInterstitialAdPlugin directly, and in plugin mode it loads a class through LightApp
 * and instantiates it by reflection. Every later method checks plugin first and forwards to it.
 * Otherwise it calls a method on adInstance through ReflectUtils, using a name produced by
 * decrypt_string.decrypt, and logs and swallows any exception. If plugin loading fails, both
 * backends stay null, so every method does nothing or returns its fallback value.
 */
package com.galbetec.plugin;

import android.app.Activity;

import com.common.decrypt_string;
import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdPlugin;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.PluginBridge;

public class InterstitialAdWrapper {
    private static final String TAG = "f";

    /**
     * Set only outside plugin mode. While it is non-null, every method forwards to it and never
     * touches the reflective fields.
     */
    private UnifiedVivoInterstitialAdPlugin plugin;
    /**
     * Set only in plugin mode. It can be non-null while adInstance is null if constructing the
     * instance failed, which is why the methods check both fields.
     */
    private Class adClass;
    private Object adInstance;

    public InterstitialAdWrapper(Activity activity, AdParams adParams, UnifiedVivoInterstitialAdListener interstitialAdListener) {
        if(PluginBridge.isPluginMode()) {
            // Plugin mode: the ad implementation is loaded from the plugin and driven by reflection
            String path = decrypt_string.decrypt(new int[]{35981, 238, 226, 224, 163, 251, 228, 251, 226, 163, 224, 226, 239, 228, 225, 232, 236, 233, 163, 248, 227, 228, 235, 228, 232, 233, 163, 228, 227, 249, 232, 255, 254, 249, 228, 249, 228, 236, 225, 163, 216, 227, 228, 235, 228, 232, 233, 219, 228, 251, 226, 196, 227, 249, 232, 255, 254, 249, 228, 249, 228, 236, 225, 204, 233, 221, 225, 248, 234, 228, 227});
            adClass = LightApp.getInstance().loadPluginClass(activity, path);
            try {
                // The lookup needs a public constructor taking exactly (Activity, AdParams,
                // listener) in that order. Any mismatch throws, which leaves adInstance null.
                adInstance = adClass.getConstructor(Activity.class, AdParams.class, UnifiedVivoInterstitialAdListener.class).newInstance(activity, adParams, interstitialAdListener);
                // This debug line is written only when construction succeeded, because any throw
                // above skips it.
                VADLog.d(TAG, decrypt_string.decrypt(new int[]{60161, 84, 111, 104, 103, 104, 100, 101, 87, 104, 119, 110, 67, 96, 111, 111, 100, 115, 64, 101, 81, 109, 116, 102, 104, 111, 33, 98, 115, 100, 96, 117, 100, 33, 103, 104, 111, 104, 114, 105}));
            } catch (Throwable throwable) {
                // Catching Throwable keeps reflection and linkage errors inside the constructor.
                // The wrapper is still created, but every call on it becomes a no-op.
                VADLog.print(throwable);
            }
        }else{
            plugin = new UnifiedVivoInterstitialAdPlugin(activity, adParams, interstitialAdListener);
        }
    }

    public void showVideoAd(Activity activity) {
        if (plugin != null) {
            plugin.showVideoAd(activity);
        }else{
            if (adClass != null && adInstance != null) {
                String methodName = decrypt_string.decrypt(new int[]{64707, 176, 171, 172, 180, 149, 170, 167, 166, 172, 130, 167});
                try {
                    // The declared parameter type is Activity, so the lookup targets a method
                    // taking exactly one Activity.
                    ReflectUtils.invokeMethod(adInstance, methodName, new Class[]{Activity.class}, new Object[]{activity});
                } catch (Exception e) {
                    VADLog.print(e);
                }
            }
        }
    }

    public String getPriceLevel() {
        if (plugin != null) {
            return plugin.getPriceLevel();
        }else{
            if (adClass != null && adInstance != null) {
                String methodName = decrypt_string.decrypt(new int[]{18726, 65, 67, 82, 118, 84, 79, 69, 67, 106, 67, 80, 67, 74});
                try {
                    // The reflective result is cast to String. If the call throws, control falls
                    // through to the fallback below instead of returning.
                    return (String) ReflectUtils.invokeMethod(adInstance, methodName, null, null);
                } catch (Exception e) {
                    VADLog.print(e);
                }
            }
            // Returned when there is no reflective instance or the reflective call failed. The
            // plugin branch never reaches this line.
            return decrypt_string.decrypt(new int[]{21801});
        }
    }

    public void loadAd() {
        if (plugin != null) {
            plugin.loadAd();
        }else{
            if (adClass != null && adInstance != null) {
                String methodName = decrypt_string.decrypt(new int[]{50716, 112, 115, 125, 120, 93, 120});
                try {
                    // Passing null for both the parameter types and the arguments is how the
                    // wrapper's no-argument reflective calls are made.
                    ReflectUtils.invokeMethod(adInstance, methodName, null, null);
                } catch (Exception e) {
                    VADLog.print(e);
                }
            }
        }
    }

    public void loadVideoAd() {
        if (plugin != null) {
            plugin.loadVideoAd();
        }else{
            if (adClass != null && adInstance != null) {
                String methodName = decrypt_string.decrypt(new int[]{48887, 155, 152, 150, 147, 161, 158, 147, 146, 152, 182, 147});
                try {
                    ReflectUtils.invokeMethod(adInstance, methodName, null, null);
                } catch (Exception e) {
                    VADLog.print(e);
                }
            }
        }
    }

    public void showAd() {
        if (plugin != null) {
            plugin.showAd();
        }else{
            if (adClass != null && adInstance != null) {
                String methodName = decrypt_string.decrypt(new int[]{6727, 52, 47, 40, 48, 6, 35});
                try {
                    ReflectUtils.invokeMethod(adInstance, methodName, null, null);
                } catch (Exception e) {
                    VADLog.print(e);
                }
            }
        }
    }

    public void setMediaListener(MediaListener mediaListener) {
        if (plugin != null) {
            plugin.setMediaListener(mediaListener);
        }else{
            if (adClass != null && adInstance != null) {
                String methodName = decrypt_string.decrypt(new int[]{38650, 137, 159, 142, 183, 159, 158, 147, 155, 182, 147, 137, 142, 159, 148, 159, 136});
                try {
                    ReflectUtils.invokeMethod(adInstance, methodName, new Class[]{MediaListener.class}, new Object[]{mediaListener});
                } catch (Exception e) {
                    VADLog.print(e);
                }
            }
        }
    }

    public int getPrice() {
        // Returned unchanged when neither backend is usable. For example, if loading failed so
        // adInstance is null, the caller receives -1001.
        int price = -1001;
        if (plugin != null) {
            // The plugin result is returned directly and bypasses the default above.
            return plugin.getPrice();
        }else{
            if (adClass != null && adInstance != null) {
                String methodName = decrypt_string.decrypt(new int[]{880, 23, 21, 4, 32, 2, 25, 19, 21});
                try {
                    // The result is unboxed from Integer. A null result or a wrong type throws
                    // here and is caught below.
                    price = (Integer) ReflectUtils.invokeMethod(adInstance, methodName, null, null);
                } catch (Throwable throwable) {
                    VADLog.print(throwable);
                    price = -1001;
                }
            }
        }
        return price;
    }

    public void sendWinNotification(int price) {
        if (plugin != null) {
            plugin.sendWinNotification(price);
        }else{
            if (adClass != null && adInstance != null) {
                String methodName = decrypt_string.decrypt(new int[]{50533, 22, 0, 11, 1, 50, 12, 11, 43, 10, 17, 12, 3, 12, 6, 4, 17, 12, 10, 11});
                try {
                    // The declared type is int.class, so the lookup matches a primitive int
                    // parameter. The boxed price in the argument array is unboxed when the method
                    // is invoked.
                    ReflectUtils.invokeMethod(adInstance, methodName, new Class[]{int.class}, new Object[]{price});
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
                String methodName = decrypt_string.decrypt(new int[]{53428, 199, 209, 218, 208, 248, 219, 199, 199, 250, 219, 192, 221, 210, 221, 215, 213, 192, 221, 219, 218});
                try {
                    // The four parameter types and the four arguments must stay in the same order
                    // as the method's signature: reason, winPrice, winBidder, winBidderName.
                    ReflectUtils.invokeMethod(adInstance, methodName, new Class[]{int.class, int.class, int.class, String.class}, new Object[]{reason, winPrice, winBidder, winBidderName});
                } catch (Exception e) {
                    VADLog.print(e);
                }
            }
        }
    }
}
