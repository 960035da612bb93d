package com.ss.android.downloadlib.open;

/**
 * Told whether the ad's app can be installed now, after the install check.
 */
public interface BridgeHost {
    void onInstallableChanged(boolean installable);
}
