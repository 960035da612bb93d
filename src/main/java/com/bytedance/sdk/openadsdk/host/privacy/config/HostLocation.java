package com.bytedance.sdk.openadsdk.host.privacy.config;

/**
 * A position that the host app gives the SDK (through its PrivacyController) where the SDK may
 * not locate the device itself.
 */
public class HostLocation {
    private final double latitude;
    private final double longitude;

    public HostLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
