package com.qq.e.comm.plugin.core.loader;

/**
 * The kind of network the device is on. The value is the code sent in reports, the flag is the
 * bit tested against the report settings' network masks.
 */
public enum ConnectionType {
    UNKNOWN(0),
    WIFI(1),
    MOBILE_2G(2),
    MOBILE_3G(3),
    MOBILE_4G(4),
    /** The newest mobile generation. */
    LATEST(5),
    /** A mobile network ahead of 4G that is not the newest. */
    ADVANCED(6);

    public static final ConnectionType TWO_G = MOBILE_2G;
    public static final ConnectionType THREE_G = MOBILE_3G;
    public static final ConnectionType FOUR_G = MOBILE_4G;
    /** The networks on which queued reports are flushed. */
    public static final ConnectionType PREFERRED_PRIMARY = WIFI;
    public static final ConnectionType PREFERRED_SECONDARY = MOBILE_4G;

    private final int value;

    ConnectionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int getNetType() {
        return value;
    }

    public int getFlag() {
        return 1 << value;
    }

    public String getName() {
        return name().toLowerCase();
    }

    public String getLabel() {
        return getName();
    }
}
