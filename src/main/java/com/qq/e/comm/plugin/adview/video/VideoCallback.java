package com.qq.e.comm.plugin.adview.video;

import com.qq.e.comm.plugin.registry.EventChannel;
import com.qq.e.comm.plugin.registry.PluginComponent;

/**
 * The ad's video: started, and its progress in milliseconds; shared through PluginRegistry under
 * the ad's callback key.
 */
public class VideoCallback implements PluginComponent {
    private final EventChannel<Void> onStart = new EventChannel<>();
    private final EventChannel<Long> onProgress = new EventChannel<>();

    public EventChannel<Void> onStart() {
        return onStart;
    }

    public EventChannel<Long> onProgress() {
        return onProgress;
    }
}
