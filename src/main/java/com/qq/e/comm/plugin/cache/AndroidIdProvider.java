/*
 * Returns a device identifier read once from Settings.Secure, but only while privacy consent is
 * granted and isAndroidIdAllowed passes. The read happens lazily in a holder class on first use
 * and is kept for the life of the process. The consent checks run on every call, so withdrawing
 * consent makes getAndroidId return null without discarding the stored value.
 */
package com.qq.e.comm.plugin.cache;

import android.content.Context;
import android.provider.Settings;

import com.common.decrypt_string;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.ads.comm.plugin.util.DeviceUtils;
import com.qq.ads.comm.plugin.util.Logger2;

class AndroidIdProvider {
    private static final String TAG = "d";

    /**
     * Holder idiom: class initialization runs readAndroidId once, thread-safely, and only when
     * getAndroidId first reaches the field after both checks pass.
     */
    private static final class AndroidIdHolder {
        static final String androidId = readAndroidId();
    }

    public static String getAndroidId() {
        return GlobalSetting.isAgreePrivacyStrategy() && isAndroidIdAllowed() ? AndroidIdHolder.androidId : null;
    }

    private static boolean isAndroidIdAllowed() {
        // The stored integer defaults to 1, so a missing entry counts as enabled; any other stored
        // value disables the read.
        boolean enabled = PluginManager.getInstance().getDataCache().getInt(decrypt_string.decrypt(new int[]{12179,  242, 247, 250, 247, 252, 253}), 1) == 1;
        boolean permitted = GlobalSetting.isAgreeReadAndroidId() && !DeviceUtils.isFeatureEnabled(decrypt_string.decrypt(new int[]{31476,  149, 154, 144, 134, 155, 157, 144, 171, 157, 144}));
        return enabled && permitted;
    }

    private static String readAndroidId() {
        Context context = PluginManager.getInstance().getAppContext();
        String androidId;
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), decrypt_string.decrypt(new int[]{4158,  95, 80, 90, 76, 81, 87, 90, 97, 87, 90}));
        } catch (Throwable e) {
            Logger2.logException(TAG + decrypt_string.decrypt(new int[]{37036,  254, 201, 205, 200, 140, 237, 194, 200, 222, 195, 197, 200, 229, 200, 150, 140}) + e.getMessage(), e);
            androidId = decrypt_string.decrypt(new int[]{24536});
        }
        Logger2.log(TAG, decrypt_string.decrypt(new int[]{20552,  41, 38, 44, 58, 39, 33, 44, 104, 33, 44, 104, 117, 104}) + androidId);
        return androidId;
    }

}
