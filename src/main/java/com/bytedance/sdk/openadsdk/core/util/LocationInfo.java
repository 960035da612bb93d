package com.bytedance.sdk.openadsdk.core.util;

/** A position that LocationProvider found, with the time (ms) at which it was taken. */
public class LocationInfo {
    public final float latitude;
    public final float longitude;
    public final long timestamp;

    public LocationInfo(float latitude, float longitude, long timestamp) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.timestamp = timestamp;
    }
}
