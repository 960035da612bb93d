package com.qq.e.comm.plugin.deviceinfo.provider;

import android.content.Context;

import com.qq.ads.comm.plugin.util.DeviceUtils;

/** The device's external storage, as an ad request carries it: the bytes still free there. */
public class ExternalInfoProvider {

    public static String getKey() {
        return "ext";
    }

    public static String getInfo(Context context) {
        return String.valueOf(DeviceUtils.getAvailableExternalStorage());
    }
}
