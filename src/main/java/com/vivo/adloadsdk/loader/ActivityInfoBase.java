package com.vivo.adloadsdk.loader;

/**
 * What every component of a plugin has: its class name.
 */
public class ActivityInfoBase {
    public String name;
}
