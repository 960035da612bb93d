package com.qq.e.comm.plugin.deviceinfo.provider;

import android.content.Context;

import com.qq.ads.comm.plugin.util.DeviceUtil;

/** The device id an ad request carries, under its own key: the ANDROID_ID where the host agreed. */
public class DeviceIdHelper {
    private static final DeviceIdHelper INSTANCE = new DeviceIdHelper();

    public static DeviceIdHelper getInstance() {
        return INSTANCE;
    }

    public static String getKey() {
        return "aid";
    }

    /** Empty when the host did not agree that it may be read. */
    public String getDeviceId(Context context) {
        return DeviceUtil.getDeviceId();
    }
}
