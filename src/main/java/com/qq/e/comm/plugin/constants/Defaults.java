package com.qq.e.comm.plugin.constants;

/** Defaults of the plugin's settings when nothing is stored. */
public class Defaults {
    /** A feature switch that is not set stays off (on is 1). */
    public static final int DEFAULT_SWITCH = 0;
}
