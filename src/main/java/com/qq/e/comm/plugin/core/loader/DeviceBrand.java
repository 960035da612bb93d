package com.qq.e.comm.plugin.core.loader;

/**
 * The group of a device by its user-agent model tag: three known groups and all others.
 */
public enum DeviceBrand {
    PRIMARY,
    SECONDARY,
    TERTIARY,
    OTHER
}
