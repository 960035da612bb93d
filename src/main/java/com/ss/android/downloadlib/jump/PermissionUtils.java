package com.ss.android.downloadlib.jump;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ss.android.download.api.config.PermissionCallback;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.DownloadGlobals;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Runtime permissions for downloads: what is granted, and a request that goes through
 * TTDelegateActivity, whose answer comes back to the waiting callback under its key.
 */
public class PermissionUtils {
    private static final Map<String, PermissionCallback> PENDING = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_KEY = new AtomicLong();

    public static boolean hasPermission(String permission) {
        Context context = DownloadGlobals.getContext();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return context != null && context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Answers at once when all are granted; otherwise asks through TTDelegateActivity. */
    public static void requestPermissions(String[] permissions, PermissionCallback callback) {
        boolean granted = true;
        for (String permission : permissions) {
            granted &= hasPermission(permission);
        }
        if (granted) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        String key = String.valueOf(NEXT_KEY.incrementAndGet());
        if (callback != null) {
            PENDING.put(key, callback);
        }
        TTDelegateActivity.startPermissionRequest(key, permissions);
    }

    public static void onPermissionsGranted(String key) {
        PermissionCallback callback = key == null ? null : PENDING.remove(key);
        if (callback != null) {
            callback.onGranted();
        }
    }

    public static void onPermissionsDenied(String key, String permission) {
        PermissionCallback callback = key == null ? null : PENDING.remove(key);
        if (callback != null) {
            callback.onDenied(permission);
        }
    }
}
