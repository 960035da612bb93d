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
    public static String getBuildNumber() {
        return Build.DISPLAY;
    }

    /** The platform's release version (Build.VERSION.RELEASE). */
    public static String getDeviceOs() {
        return Build.VERSION.RELEASE;
    }
}
