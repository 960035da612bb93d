package com.vivo.mobilead.manager;

import android.content.Context;
import android.text.TextUtils;

/**
 * Whether the device can open a WeChat mini program for an ad: an app id is given and WeChat is
 * installed.
 */
public class WxApiChecker {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private final Context context;

    private WxApiChecker(Context context) {
        this.context = context.getApplicationContext();
    }

    public static WxApiChecker getInstance(Context context) {
        return new WxApiChecker(context);
    }

    public boolean isSupported(String appId) {
        if (TextUtils.isEmpty(appId)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
