package com.bytedance.sdk.openadsdk.core;

import android.os.Build;

import com.bytedance.sdk.openadsdk.core.permission.RequestState;

/**
 * The device properties that the settings start reads ahead, in the order SettingsManager runs
 * the steps, on one RequestState: each step reads one property through DeviceProperties, which
 * keeps what it read for the device report.
 */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    public static void init(RequestState state) {
        DeviceProperties.getAdvertisingId(state);
    }

    public static void refresh() {
        DeviceProperties.getImei();
    }

    public static void bind(RequestState state) {
        DeviceProperties.getSerialNumber(state);
    }

    public static void start(RequestState state) {
        DeviceProperties.getUserAgent(state);
    }

    public static void register(RequestState state) {
        DeviceProperties.getMacAddress(state);
    }

    public static void sync(RequestState state) {
        DeviceProperties.getIpAddress(state);
    }

    public static void flush() {
        DeviceProperties.getBootId();
    }

    /** The platform's build number (Build.DISPLAY). */
    /** The device's JSON as the SDK's requests carry it, for no particular slot type. */
    public static org.json.JSONObject getInfo() {
        return com.bytedance.sdk.openadsdk.core.util.DeviceInfo.buildDeviceJson(0);
    }

    public static String getBuildNumber() {
        return Build.DISPLAY;
    }

    /** The platform's release version (Build.VERSION.RELEASE). */
    public static String getDeviceOs() {
        return Build.VERSION.RELEASE;
    }

    /** The name of the SIM's current network operator, where the host lets the SDK read it. */
    public static String getCarrier() {
        RequestState state = new RequestState();
        return DeviceProperties.getOperatorInfo(state.isWifiAllowed(), state.isBackgroundAllowed());
    }

    /** The device's serial number, where the host lets the SDK read it. */
    public static String getBuildSerial() {
        return DeviceProperties.getSerialNumber(new RequestState());
    }

    /** When the device booted (ms since the epoch). */
    public static long getBootTime() {
        return System.currentTimeMillis() - android.os.SystemClock.elapsedRealtime();
    }

    /** The device's total memory (bytes); 0 where the platform tells none. */
    public static long getTotalMemory() {
        android.content.Context context = AdSdkContext.getContext();
        android.app.ActivityManager am = context == null ? null
                : (android.app.ActivityManager) context.getSystemService(android.content.Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0;
        }
        android.app.ActivityManager.MemoryInfo info = new android.app.ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem;
    }
}
