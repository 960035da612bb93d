/*
 * Holds the SDK start-up settings and decides whether a feature is enabled. init must run before
 * start, because start passes the stored context, app id and config to SdkManager and reads the
 * package name from that context. isEnabled reads a device-dependent preference flag and forces
 * false for loginType 2. It then passes the result through resolveEnabled, which turns false back
 * into true on non-vivo devices once start has run.
 */
package com.vivo.unionsdk.manager;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.unionsdk.ConfigPrefs;
import com.vivo.unionsdk.m.client.SdkManager;
import com.vivo.unionsdk.deviceinfo.ReportHelper;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

public class SdkConfig {

    private Context appContext ;
    private String appId ;
    private VivoConfigInfo configInfo;
    /**
     * Set by start and never cleared; only resolveEnabled reads it.
     */
    private boolean started = false;

    public static SdkConfig getInstance() {
        return InstanceHolder.instance;
    }
    public void init(Context context, String appId,VivoConfigInfo configInfo) {
        this.appContext = context.getApplicationContext();
        this.appId = appId;
        this.configInfo = configInfo;
    }

    private SdkConfig() {

    }

    public  void start() {
        started = true;
        LOG.d(decrypt_string.decrypt(new int[]{18030,45,1,0,0,11,13,26,42,11,9,28,15,10,11,35,15,0,15,9,11,28,})
                    , decrypt_string.decrypt(new int[]{49944,124,119,92,125,127,106,121,124,125,89,123,108,113,119,118,54,54,}));
        SdkManager.getInstance().startClient(appContext, appId,configInfo);

        HashMap<String, String> map = new HashMap<>();
        map.put(decrypt_string.decrypt(new int[]{21893,238,224,252,}), decrypt_string.decrypt(new int[]{43141,188,181,176,181,}));
        ReportHelper.reportWithSdk(map, appContext,  1, appContext.getPackageName(), null);
    }

    /**
     * Example: on a vivo device the default is returned unchanged; elsewhere true stays true, and
     * false becomes the started flag, which means false before start and true after it.
     */
    public boolean resolveEnabled(boolean defaultEnabled) {
        boolean enabled = defaultEnabled;
        if (!Helpers.isVivoMobile() && !defaultEnabled) {
            enabled = started;
        }
        return enabled;
    }

    public boolean isEnabled(Context context, int loginType) {
        boolean enabled;
        // vivo devices use one preference flag directly, while other devices use the negation of a
        // different flag.
        if (Helpers.isVivoMobile()) {
            enabled = ConfigPrefs.getInstance(context)
                    .getBoolean(decrypt_string.decrypt(new int[]{65383,47,82,42,8,3,2,11,43,14,20,19,}));
        } else {
            enabled = !ConfigPrefs.getInstance(context)
                    .getBoolean(decrypt_string.decrypt(new int[]{20499,82,67,88,94,124,119,118,127,95,122,96,103,}));
        }

        String msg = decrypt_string.decrypt(new int[]{29417,128,154,191,128,159,134,164,134,139,128,133,140,211,})+
                Helpers.isVivoMobile()+
                decrypt_string.decrypt(new int[]{58426,26,26,26,114,15,119,85,94,95,86,0,})+
                enabled ;
        LOG.d( decrypt_string.decrypt(new int[]{5115,184,148,149,149,158,152,143,191,158,156,137,154,159,158,182,154,149,154,156,158,137,}), msg);
        // Applied after logging, so the log shows the raw preference result; on a non-vivo device
        // after start, resolveEnabled still turns this false into true.
        if (loginType == 2) {
            enabled = false;
        }
        return SdkConfig.getInstance().resolveEnabled(enabled);
    }

    private static class InstanceHolder {
        public static SdkConfig instance = new SdkConfig();//单例模式
    }

}
