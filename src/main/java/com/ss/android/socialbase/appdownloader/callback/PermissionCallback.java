package com.ss.android.socialbase.appdownloader.callback;

/**
 * Told whether the user allowed notifications or cancelled.
 */
public interface PermissionCallback {
    void onAllowed();

    void onCancelled();
}
