package com.vivo.mobilead.model.creative;

/**
 * Which ad event a tracking report is for; code is the event's number in the ad's tracking list.
 */
public enum AdCreative {
    CLICK(1),
    EXPOSURE(2),
    LOADED(3);

    public final int code;

    AdCreative(int code) {
        this.code = code;
    }
}
