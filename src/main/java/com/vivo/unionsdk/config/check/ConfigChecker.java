/*
 * Asks ConfigRequester for a newer configuration and decides whether to pass the result to
 * PluginInstaller.installPlugin. The decision depends on a stored preference, the time of the last
 * check kept in ConfigPrefs, and the current network. Handoffs over mobile data are throttled
 * through the last-check time, while handoffs over Wi-Fi are not.
 */
package com.vivo.unionsdk.config.check;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.unionsdk.ConfigPrefs;
import com.vivo.unionsdk.config.check.request.ConfigRequester;
import com.vivo.unionsdk.config.check.request.PluginInstaller;
import com.vivo.unionsdk.modules.config.check.result.ConfigResult;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.NetworkUnit;

public class ConfigChecker {
    private static void dispatchResult(Context context, ConfigResult result) {
        PluginInstaller.installPlugin(context, result);
    }

    public static void refreshConfig(final Context context) {
        ConfigRequester.requestConfig(context, new ConfigRequester.ResultCallback() {
            @Override
            public void onConfigResult(ConfigResult result) {
                String tag = decrypt_string.decrypt(new int[]{27084,159,169,190,186,169,190,153,188,168,173,184,169,190});
                // A null result is logged and dropped, so nothing is installed and no time is
                // recorded.
                if (result == null) {
                    LOG.d(tag, decrypt_string.decrypt(new int[]{23932,31,20,25,31,23,41,12,27,14,29,24,25,61,15,5,18,31,80,92,25,18,8,21,8,5,92,21,15,92,18,9,16,16,93}));
                    return;
                }
                LOG.d(tag, decrypt_string.decrypt(new int[]{49358,168,167,160,170,238,187,190,169,188,175,170,171,238,184,171,188,189,167,161,160,238}) + result.name);
                long now = System.currentTimeMillis();
                ConfigPrefs prefs = ConfigPrefs.getInstance(context);
                String key = decrypt_string.decrypt(new int[]{39984,81,92,92,95,71,125,95,82,89,92,85,116,95,71,94,92,95,81,84});
                String defaultValue = decrypt_string.decrypt(new int[]{14984,252,250,253,237});
                // The mobile branch needs all three conditions. The preference under key must
                // still equal defaultValue, which is also the fallback when nothing is stored.
                // More than 86,400,000 ms (24 hours) must have passed since the last recorded
                // check, and mobile data must be connected. For example, a last check at 1,000 and
                // now at 86,401,001 gives a gap of 86,400,001, just enough.
                if (defaultValue.equals(prefs.getString(key, defaultValue)) && now - ConfigPrefs.getInstance(context).getLastCheckTime() > 86400000 && NetworkUnit.isMobileNetConnected(context)) {
                    LOG.d(tag, decrypt_string.decrypt(new int[]{36717,0,2,15,4,1,8,77,9,2,26,3,1,2,12,9,77,2,3,14,8,65,77,25,4,0,8,80}) + now);
                    ConfigChecker.dispatchResult(context, result);
                    // Only this branch records the time, so Wi-Fi handoffs never push back the
                    // next mobile one.
                    ConfigPrefs.getInstance(context).setLastCheckTime(now);
                } else if (NetworkUnit.isWifiConnected(context)) {
                    LOG.d(tag, decrypt_string.decrypt(new int[]{1628,43,53,58,53,124,56,53,46,57,63,40,124,56,51,43,50,48,51,61,56}));
                    ConfigChecker.dispatchResult(context, result);
                }
            }
        });
    }
}
