package com.bytedance.sdk.openadsdk.download.settings.model;

/**
 * What the host app lets the ad SDK read about the device, handed in at init
 * (AdSdkManager.setDownloadSettings) and overridden by the app; everything is allowed by default.
 */
public class DownloadSettingsInfo {
    /** Whether the identifiers that need the phone state (advertising id, MAC address) may be read. */
    public boolean isMobileAllowed() {
        return true;
    }

    /** Whether the Wi-Fi state and the device serial may be read. */
    public boolean isWifiAllowed() {
        return true;
    }

    /** Whether the network and operator may be read while the app is in the background. */
    public boolean isBackgroundAllowed() {
        return true;
    }

    /** The value that the app gives for the device report's config field, where the SDK keeps none; null by default. */
    public String getValue() {
        return null;
    }

    /** Whether the security engine may collect device details. */
    public boolean allowsCollection() {
        return true;
    }

    /** Whether the security engine may report what it collects. */
    public boolean allowsReporting() {
        return true;
    }

    /** Whether the security engine may upload its data. */
    public boolean allowsUpload() {
        return true;
    }

    /** Whether the security engine may run in its full mode. */
    public boolean allowsFullMode() {
        return true;
    }

    /** Whether the security engine may run in its extended mode. */
    public boolean allowsExtendedMode() {
        return true;
    }

    /** Whether the Wi-Fi signal strength may be read. */
    public boolean isWifiSignalEnabled() {
        return true;
    }

    /** Whether the cell signal strength may be read. */
    public boolean isCellSignalEnabled() {
        return true;
    }

    /** Whether downloads go to the download SDK's own folder (not one the app names). */
    public boolean isUseDefaultDir() {
        return true;
    }

    /** Whether the device's location (here: the cells around it) may be read. */
    public boolean isLocationEnabled() {
        return true;
    }

    /** Whether the SDK may download the apps that its ads offer. */
    public boolean isDownload() {
        return true;
    }

    /** Whether the SDK may read the device's details for its requests. */
    public boolean isFetchDeviceInfo() {
        return true;
    }

    /** Whether the app gives its own controller for these settings; false by default. */
    public boolean isCustomController() {
        return false;
    }

    /** Whether downloads pause while the screen is on; false by default. */
    public boolean isPauseWhenScreenOn() {
        return false;
    }

    /** Whether the SDK's views may be hardware accelerated. */
    public boolean isHardwareAccelerated() {
        return true;
    }

    /** Whether the SDK may look up and open other apps, such as the installed browsers. */
    public boolean isOpenEnabled() {
        return true;
    }

    /** Whether the SDK may read the list of the apps installed on the device. */
    public boolean isAppListAllowed() {
        return true;
    }
}
