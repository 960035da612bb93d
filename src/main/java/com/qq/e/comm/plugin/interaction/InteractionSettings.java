package com.qq.e.comm.plugin.interaction;

/** The interaction report's settings: the kind of plug-in handler InteractionTracker hands it to. */
public class InteractionSettings {
    public static int pluginType;
}
