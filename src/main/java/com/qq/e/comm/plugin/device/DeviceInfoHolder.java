package com.qq.e.comm.plugin.device;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.qq.ads.comm.plugin.util.DigestUtil;
import com.qq.e.comm.plugin.core.loader.DeviceInfo;

/**
 * The device ids that requests, reports and crash logs carry.
 */
public class DeviceInfoHolder {

    /** The device id: the digest of the ANDROID_ID, when reading it is allowed; else null. */
    public static class DeviceIdHelper {
        private static final DeviceIdHelper instance = new DeviceIdHelper();

        public static DeviceIdHelper getInstance() {
            return instance;
        }

        public static String getDeviceId(Context context) {
            if (context == null || !DeviceInfo.isDeviceIdAllowed()) {
                return null;
            }
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return androidId == null ? null : DigestUtil.getStringDigest(androidId);
        }
    }

    /** An id of the device's build that needs no consent: the digest of its fingerprint. */
    public static class ExternalInfoProvider {
        private static final ExternalInfoProvider instance = new ExternalInfoProvider();

        public static ExternalInfoProvider getInstance() {
            return instance;
        }

        public String getExternalInfo(Context context) {
            return DigestUtil.getStringDigest(Build.FINGERPRINT);
        }
    }
}
