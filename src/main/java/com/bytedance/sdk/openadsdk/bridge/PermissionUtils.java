package com.bytedance.sdk.openadsdk.bridge;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Which hardware features the device has and which permissions the app holds, as the ad policy
 * reports them. The flags are the platform's feature names.
 */
public final class PermissionUtils {
    public static final String FLAG_CAMERA = PackageManager.FEATURE_CAMERA;
    public static final String FLAG_NFC = PackageManager.FEATURE_NFC;
    public static final String FLAG_BLUETOOTH = PackageManager.FEATURE_BLUETOOTH;
    public static final String FLAG_LOCATION = PackageManager.FEATURE_LOCATION;
    public static final String FLAG_TELEPHONY = PackageManager.FEATURE_TELEPHONY;
    public static final String FLAG_SENSOR_BASIC = PackageManager.FEATURE_SENSOR_ACCELEROMETER;

    private PermissionUtils() {
    }

    public static boolean hasFeature(Context context, String feature) {
        return context != null && context.getPackageManager().hasSystemFeature(feature);
    }

    public static boolean checkPermission(Context context, String permission) {
        return context != null && permission != null
                && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Whether the app may both read and write the shared storage. */
    public static boolean hasStoragePermissions(Context context) {
        return checkPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                && checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
