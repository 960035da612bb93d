package com.ss.android.download.api.config;

import android.app.Activity;

/**
 * The host's way of asking for runtime permissions, set through the download API.
 */
public interface PermissionConfig {
    void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
