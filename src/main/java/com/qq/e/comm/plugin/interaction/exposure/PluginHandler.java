package com.qq.e.comm.plugin.interaction.exposure;

import com.qq.e.comm.plugin.device.AdInfo;

/** A plug-in that adds to an interaction report (InteractionTracker loads it by name). */
public interface PluginHandler {
    void handle(String uh, AdInfo report, int type);
}
