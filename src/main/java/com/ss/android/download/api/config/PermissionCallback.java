package com.ss.android.download.api.config;

/**
 * The answer to a permission request made for a download.
 */
public interface PermissionCallback {
    void onGranted();

    void onDenied(String permission);
}
