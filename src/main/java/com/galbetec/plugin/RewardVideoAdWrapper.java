/*
 * Wraps a reward video ad so callers use one API whether or not PluginBridge reports plugin mode.
 * The constructor either builds UnifiedVivoRewardVideoAdPlugin directly or, in plugin mode, loads
 * a class through LightApp and constructs it by reflection with a Context. Each method forwards to
 * plugin when it is set. Otherwise it invokes a method on adInstance by a name from
 * decrypt_string.decrypt, through ReflectUtils or through adClass's own declared methods. Failures
 * are logged and swallowed, and getters then return fixed fallbacks.
 */
package com.galbetec.plugin;

import android.app.Activity;
import android.content.Context;

import com.common.decrypt_string;
import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdPlugin;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.PluginBridge;

public class RewardVideoAdWrapper {
    private static final String TAG = "h";

    /**
     * Set only outside plugin mode, and when set it takes precedence in every method.
     */
    private UnifiedVivoRewardVideoAdPlugin plugin;
    private Class adClass;
    private Object adInstance;

    public RewardVideoAdWrapper(Context context, AdParams adParams, UnifiedVivoRewardVideoAdListener unifiedVivoRewardVideoAdListener) {
        if(PluginBridge.isPluginMode()) {
            // Plugin mode: the ad implementation is loaded from the plugin and driven by reflection
            String path = decrypt_string.decrypt(new int[]{24400, 51, 63, 61, 126, 38, 57, 38, 63, 126, 61, 63, 50, 57, 60, 53, 49, 52, 126, 37, 62, 57, 54, 57, 53, 52, 126, 34, 53, 39, 49, 34, 52, 126, 5, 62, 57, 54, 57, 53, 52, 6, 57, 38, 63, 2, 53, 39, 49, 34, 52, 6, 57, 52, 53, 63, 17, 52, 0, 60, 37, 55, 57, 62});
            adClass = LightApp.getInstance().loadPluginClass(context, path);
            try {
                // This constructor takes a Context, not an Activity, so the plugin class must
                // expose a public (Context, AdParams, listener) constructor.
                adInstance = adClass.getConstructor(Context.class, AdParams.class, UnifiedVivoRewardVideoAdListener.class).newInstance(context, adParams, unifiedVivoRewardVideoAdListener);
                VADLog.d(TAG, decrypt_string.decrypt(new int[]{20443, 142, 181, 178, 189, 178, 190, 191, 141, 178, 173, 180, 137, 190, 172, 186, 169, 191, 141, 178, 191, 190, 180, 154, 191, 139, 183, 174, 188, 178, 181, 251, 184, 169, 190, 186, 175, 190, 251, 189, 178, 181, 178, 168, 179}));
            } catch (Throwable throwable) {
                VADLog.print(throwable);
            }
        }else{
            plugin = new UnifiedVivoRewardVideoAdPlugin(context, adParams, unifiedVivoRewardVideoAdListener);
        }
    }

    public void destroy() {
        if (plugin != null) {
            plugin.destroy();
        }else{
            // This method and several below check only adInstance. That is enough, because
            // adInstance can only be non-null after adClass loaded successfully.
            if (adInstance != null) {
                String methodName = decrypt_string.decrypt(new int[]{46275, 167, 166, 176, 183, 177, 172, 186});
                try {
                    ReflectUtils.invokeMethod(adInstance, methodName, null, null);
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
            if (adInstance != null) {
                String methodName = decrypt_string.decrypt(new int[]{33176, 255, 253, 236, 200, 234, 241, 251, 253});
                try {
                    // Unboxing the Integer result happens inside the try, so a null or mistyped
                    // result is caught and falls through to -1001.
                    return (Integer) ReflectUtils.invokeMethod(adInstance, methodName, null, null);
                } catch (Exception e) {
                    VADLog.print(e);
                }
            }
            // Returned when the reflective path is unavailable or has failed.
            return -1001;
        }
    }

    public String getPriceLevel() {
        if (plugin != null) {
            return plugin.getPriceLevel();
        }else{
            if (adInstance != null) {
                String methodName = decrypt_string.decrypt(new int[]{6924, 107, 105, 120, 92, 126, 101, 111, 105, 64, 105, 122, 105, 96});
                try {
                    return (String) ReflectUtils.invokeMethod(adInstance, methodName, null, null);
                } catch (Exception e) {
                    VADLog.print(e);
                }
            }
            // Fallback string used when the reflective call is impossible or has failed.
            return decrypt_string.decrypt(new int[]{13615});
        }
    }

    public void loadAd() {
        if (plugin != null) {
            plugin.loadAd();
        } else {
            if (adClass != null && adInstance != null) {
                String methodName = decrypt_string.decrypt(new int[]{45503, 211, 208, 222, 219, 254, 219});
                try {
                    // Unlike the ReflectUtils calls, getDeclaredMethod searches only methods that
                    // adClass itself declares, not inherited ones, and looks for a method with no
                    // parameters.
                    adClass.getDeclaredMethod(methodName).invoke(adInstance);
                } catch (Exception e) {
                    VADLog.print(e);
                }
            }
        }
    }

    public void showAd(Activity activity) {
        if (plugin != null) {
            plugin.showAd(activity);
        }else{
            if (adClass != null && adInstance != null) {
                String methodName = decrypt_string.decrypt(new int[]{52982, 133, 158, 153, 129, 183, 146});
                try {
                    // Looks up a declared method taking a single Activity, then passes the
                    // caller's activity to it.
                    adClass.getDeclaredMethod(methodName, Activity.class).invoke(adInstance, activity);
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
            if (adInstance != null) {
                String methodName = decrypt_string.decrypt(new int[]{37003, 248, 238, 255, 198, 238, 239, 226, 234, 199, 226, 248, 255, 238, 229, 238, 249});
                try {
                    // The listener is passed with its declared type MediaListener so the lookup
                    // matches that signature.
                    ReflectUtils.invokeMethod(adInstance, methodName, new Class[]{MediaListener.class}, new Object[]{mediaListener});
                } catch (Exception e) {
                    VADLog.print(e);
                }
            }
        }
    }

    public void sendWinNotification(int price) {
        if (plugin != null) {
            plugin.sendWinNotification(price);
        }else{
            if (adInstance != null) {
                String methodName = decrypt_string.decrypt(new int[]{26181, 54, 32, 43, 33, 18, 44, 43, 11, 42, 49, 44, 35, 44, 38, 36, 49, 44, 42, 43});
                try {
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
            if (adInstance != null) {
                String methodName = decrypt_string.decrypt(new int[]{32579, 48, 38, 45, 39, 15, 44, 48, 48, 13, 44, 55, 42, 37, 42, 32, 34, 55, 42, 44, 45});
                try {
                    // The argument order must match the declared types: three ints, then the
                    // winner's name.
                    ReflectUtils.invokeMethod(adInstance, methodName, new Class[]{int.class, int.class, int.class, String.class}, new Object[]{reason, winPrice, winBidder, winBidderName});
                } catch (Exception e) {
                    VADLog.print(e);
                }
            }
        }
    }
}
