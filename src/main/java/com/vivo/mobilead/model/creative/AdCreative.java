package com.vivo.mobilead.model.creative;

/**
 * Which ad event a tracking report is for.
 */
public enum AdCreative {
    CLICK,
    EXPOSURE,
    LOADED
}
