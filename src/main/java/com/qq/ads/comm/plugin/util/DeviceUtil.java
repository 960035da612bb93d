package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.loader.AdLoader;

import java.util.UUID;

/**
 * SDK version numbers and device identity values that reports and requests carry. Values that
 * need a consent the host has not given come back empty.
 */
public class DeviceUtil {
    /** System property naming a report server that replaces the built-in one. */
    public static final String CUSTOM_SERVER_PROPERTY = "gdt.server";
    private static volatile String deviceUuid;

    /** The SDK version as its major.version.build string. */
    public static String getDeviceInfo() {
        return SDKStatus.getSDKVersion();
    }

    /** The middle part of the SDK version, the number that features are gated on. */
    public static int getSdkVersion() {
        return versionPart(1);
    }

    public static int getVersionCode() {
        return getSdkVersion();
    }

    public static int getSdkVersionNumber() {
        return getSdkVersion();
    }

    public static int getSdkBuildNumber() {
        return versionPart(2);
    }

    public static String getSdkVersionName() {
        return getDeviceInfo();
    }

    public static String getSdkVersionCode() {
        return String.valueOf(getSdkVersion());
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }

    /** 1 while the plugin is set up and the device is usable for ads, 0 before. */
    public static int getDeviceState() {
        return PluginManager.getInstance().getAppContext() == null ? 0 : 1;
    }

    /** A random id made once per process. */
    public static String getDeviceUuid() {
        if (deviceUuid == null) {
            synchronized (DeviceUtil.class) {
                if (deviceUuid == null) {
                    deviceUuid = UUID.randomUUID().toString();
                }
            }
        }
        return deviceUuid;
    }

    /** The ANDROID_ID, when the host agreed that it may be read; else empty. */
    public static String getDeviceId() {
        Context context = PluginManager.getInstance().getAppContext();
        if (context == null || !GlobalSetting.isAgreeReadAndroidId()) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** 1 when the ANDROID_ID could be read, 0 when not. */
    public static int getAndroidIdStatus() {
        return TextUtils.isEmpty(getDeviceId()) ? 0 : 1;
    }

    /** The SIM operator code as a number, 0 when unknown. */
    public static int getCarrierId() {
        TelephonyManager tm = telephony();
        try {
            return tm == null ? 0 : Integer.parseInt(tm.getSimOperator());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The network operator name. */
    public static String getFbFlag() {
        TelephonyManager tm = telephony();
        return tm == null ? null : tm.getNetworkOperatorName();
    }

    /** The subscriber id; it needs a permission that ad code doesn't hold, so it is empty. */
    public static String getImsi() {
        return null;
    }

    /**
     * The two extra identity values an ad request carries when known; none is known here.
     */
    public static String getPrimaryInfo() {
        return null;
    }

    public static String getSecondaryInfo() {
        return null;
    }

    /** True when a report server setting replaces the built-in one. */
    public static boolean useCustomServer() {
        return !TextUtils.isEmpty(System.getProperty(CUSTOM_SERVER_PROPERTY));
    }

    /**
     * Token mode: the plugin's loader holds a token, which the mediation config request then
     * carries in its URL (adloader.ConfigManager).
     */
    public static boolean isTokenMode() {
        return !TextUtils.isEmpty(AdLoader.getInstance().getToken());
    }

    private static TelephonyManager telephony() {
        Context context = PluginManager.getInstance().getAppContext();
        if (context == null || !GlobalSetting.isAgreeReadDeviceId()) {
            return null;
        }
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static int versionPart(int index) {
        String[] parts = SDKStatus.getSDKVersion().split("\\.");
        return index < parts.length ? Integer.parseInt(parts[index]) : 0;
    }
}
