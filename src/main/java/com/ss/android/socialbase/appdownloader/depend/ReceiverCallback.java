package com.ss.android.socialbase.appdownloader.depend;

/**
 * Told whether the package broadcast receiver was registered (success) or unregistered (failure).
 */
public interface ReceiverCallback {
    void onSuccess();

    void onFailure();
}
