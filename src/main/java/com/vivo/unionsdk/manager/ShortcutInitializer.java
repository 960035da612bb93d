/*
 * Singleton that keeps an enabled flag, a push mode and a push type, which reportStartup reads
 * when it builds a startup report. After sending that report, reportStartup calls initialize.
 * initialize sets up logging and refreshes a device flag from remote config. It then runs a config
 * check for third-party apps on other vendors' phones, and on vivo phones it schedules a delayed
 * shortcut update when the login state is still unknown. setEnabledWithType and setPushMode change
 * the state that the next reportStartup uses.
 */
package com.vivo.unionsdk.manager;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.ConfigPrefs;
import com.vivo.unionsdk.cache.ConfigManager;
import com.vivo.unionsdk.config.check.ConfigChecker;
import com.vivo.unionsdk.deviceinfo.ReportHelper;
import com.vivo.unionsdk.open.DynamicShortcutsCallback;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 主导负责sdk的初始化和配置检查
 */
public class ShortcutInitializer {
    /**
     * Starts true and is set back to true by every reportStartup call.
     */
    private boolean enabled = true;
    /**
     * Starts at 1 and changes only through setPushMode while enabled is false.
     */
    private int pushMode = 1;
    /**
     * Starts at 1. Once set to -1 through setEnabledWithType, it no longer changes there.
     */
    private int pushType = 1;

    /**
     * The holder class creates the instance lazily and only once, when getInstance first loads it.
     */
    private static class SingletonHolder {
        public static final ShortcutInitializer INSTANCE = new ShortcutInitializer();
    }

    public static ShortcutInitializer getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Picks the config key by vendor and refreshes config for this package. When the refresh
     * completes, it stores a flag under the same key: true only if the value is non-empty and
     * contains either a fixed token or this device's product name.
     */
    private void updateDeviceFlag(Context context) {
        final String refreshKey = Helpers.isVivoMobile() ? decrypt_string.decrypt(new int[]{55631,7,122,2,32,43,42,35,3,38,60,59}) : decrypt_string.decrypt(new int[]{2727,230,247,236,234,200,195,194,203,235,206,212,211});
        ConfigManager.getInstance().refresh(context.getPackageName(),
                new ConfigManager.RefreshCallback() {
                    @Override
                    public void onRefresh() {
                        String content = ConfigManager.getInstance().getConfig(refreshKey, decrypt_string.decrypt(new int[]{22520}));
                        boolean result = !TextUtils.isEmpty(content)
                                && (content.contains(decrypt_string.decrypt(new int[]{30789,36,41,41})) || content.contains(Device.getProductName()));
                        ConfigPrefs.getInstance(context).setFlag(refreshKey, result);
                    }
                });
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * The enabled flag is always updated. The type is ignored once pushType is -1, so a call that
     * passes -1 locks it.
     */
    public void setEnabledWithType(boolean enabled, int type) {
        this.enabled = enabled;
        if (pushType != -1) {
            pushType = type;
        }
    }

    /**
     * Callers must still pass a non-null context. reportStartup dereferences it before reaching
     * the null check here.
     */
    public void initialize(Context context) {
        final String tag = decrypt_string.decrypt(new int[]{30185,185,155,128,159,136,138,144,164,136,135,136,142,140,155});
        // context为null时，直接忽略。
        if (context == null) {
            LOG.e(tag, decrypt_string.decrypt(new int[]{19070,26,17,46,31,13,13,63,29,10,23,17,16,82,94,29,17,16,10,27,6,10,94,23,13,94,16,11,18,18,95}));
            return;
        }
        LOG.setLog(context);
        updateDeviceFlag(context);

        // Uses the same string as both the fallback and the comparison value. isDefault is true
        // when the key is missing or holds exactly that string.
        boolean isDefault = TextUtils.equals(ConfigManager.getInstance().getConfig(decrypt_string.decrypt(new int[]{39379,166,160,182,128,183,184,159,188,178,183}), decrypt_string.decrypt(new int[]{1028,53})),
                decrypt_string.decrypt(new int[]{1028,53}));
        // Reads a minimum API level from config, with Build.VERSION_CODES.M as the fallback. For
        // example, a value of 26 on an API 24 device skips the check below.
        int minAndroidM = Helpers.stringToInt(ConfigManager.getInstance().getConfig(decrypt_string.decrypt(new int[]{30910,210,209,223,218,243,215,208,232,219,204}), String.valueOf(Build.VERSION_CODES.M)), Build.VERSION_CODES.M);
        if (Helpers.isThirdApp() && isDefault && Build.VERSION.SDK_INT >= minAndroidM && !Helpers.isVivoMobile()) {
            // 仅第三方应用、非vivo机型且系统版本不低于配置值时才检查
            ConfigChecker.refreshConfig(context);
        }

        LOG.d(tag, decrypt_string.decrypt(new int[]{24322,102,109,82,99,113,113,67,97,118,107,109,108,46,34,112,103,115,119,103,113,118,34,97,109,108,100,107,101,46,34,107,113,84,107,116,109,79,109,96,107,110,103,56}) + Helpers.isVivoMobile());

        if (Helpers.isVivoMobile()) {
            // Runs on the UI thread after a 300 ms delay.
            ThreadUtils.runOnUiThread(300L, new SafetyTask() {
                @Override
                public void doTask() {
                    String msg = decrypt_string.decrypt(new int[]{56993,210,196,213,229,216,207,192,204,200,194,242,201,206,211,213,194,212,213,210,129,204,233,192,210,242,196,213,229,216,207,192,204,200,194,242,201,206,211,213,194,212,213,210,129}) + UnionSdkManager.getInstance().isLogin;
                    LOG.d(decrypt_string.decrypt(new int[]{1023,175,141,150,137,158,156,134,178,158,145,158,152,154,141}), msg);
                    // Only a null isLogin triggers the update. Any set value, true or false,
                    // leaves shortcuts alone.
                    if (UnionSdkManager.getInstance().isLogin == null) {
                        UnionSdkManager.getInstance().updateDynamicShortcuts(context, true,
                                new DynamicShortcutsCallback() {
                                    @Override
                                    public void onDynamicShortcutsStatus(int resultCode) {
                                        String msg = decrypt_string.decrypt(new int[]{16416,83,69,84,100,89,78,65,77,73,67,115,72,79,82,84,67,85,84,83,0,79,78,100,89,78,65,77,73,67,115,72,79,82,84,67,85,84,83,115,84,65,84,85,83,0}) + resultCode;
                                        LOG.d(decrypt_string.decrypt(new int[]{40266,26,56,35,60,43,41,51,7,43,36,43,45,47,56}), msg);
                                    }
                        });
                        LOG.d(decrypt_string.decrypt(new int[]{1023,175,141,150,137,158,156,134,178,158,145,158,152,154,141}),
                                decrypt_string.decrypt(new int[]{43020,127,105,120,72,117,98,109,97,101,111,95,100,99,126,120,111,121,120,127,44,122,101,127,101,110,101,96,101,120,117,44,120,126,121,105}));
                    }
                }
            });
        }

    }



    /**
     * Setting enabled to true first means any later setPushMode calls are ignored until the flag
     * is cleared again.
     */
    public void reportStartup(Context context) {
        enabled = true;
        Context appContext = context.getApplicationContext();

        // When enabled for pushType, the report uses the application context, a timestamp and a
        // fixed type of 1. Otherwise it uses the given context, the current pushMode and pushType.
        if (SdkConfig.getInstance().isEnabled(context, pushType)) {
            Map<String, String> params = new HashMap<String, String>();
            String time = String.valueOf(System.currentTimeMillis());
            params.put(decrypt_string.decrypt(new int[]{62885,214,209,196,215,209,241,204,200,192}), time);
            params.put(decrypt_string.decrypt(new int[]{9759,116,122,102}), decrypt_string.decrypt(new int[]{50870,135,134,142}));
            params.put(decrypt_string.decrypt(new int[]{13565,139,156,145,136,152}), decrypt_string.decrypt(new int[]{2817,44,44}));
            ReportHelper.reportWithSdk(params, appContext, 1, appContext.getPackageName(), null);
        } else {
            Map<String, String> params = new HashMap<String, String>();
            params.put(decrypt_string.decrypt(new int[]{9759,116,122,102}), decrypt_string.decrypt(new int[]{29904,225,228,226}));
            params.put(decrypt_string.decrypt(new int[]{13565,139,156,145,136,152}), String.valueOf(pushMode));
            ReportHelper.reportWithSdk(params, context, pushType, context.getPackageName(), null);
        }

        // Queries isEnabled again after reporting instead of reusing the earlier result.
        if (!SdkConfig.getInstance().isEnabled(context, pushType)) {
            UnionSdkManager.getInstance().clearFaceVerifyState();
        }

        LOG.d(decrypt_string.decrypt(new int[]{23811,83,113,106,117,98,96,122,78,98,109,98,100,102,113}),
                decrypt_string.decrypt(new int[]{39357,217,210,237,220,206,206,252,222,201,212,210,211,157,212,206,157,205,220,206,206,147,147}));
        // Every startup report ends with a full initialize using the original context.
        initialize(context);

    }

    /**
     * Only takes effect after something has set enabled to false, such as
     * setEnabledWithType(false, ...).
     */
    public void setPushMode(int type) {
        // 已启用时不修改
        if (enabled) {
            return;
        }
        pushMode = type;
    }
}
