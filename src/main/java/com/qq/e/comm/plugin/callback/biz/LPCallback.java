package com.qq.e.comm.plugin.callback.biz;

import com.qq.e.comm.plugin.registry.EventChannel;
import com.qq.e.comm.plugin.registry.PluginComponent;

/**
 * The ad's landing page: opened and closed; shared through PluginRegistry under the ad's callback key.
 */
public class LPCallback implements PluginComponent {
    private final EventChannel<Void> onOpen = new EventChannel<>();
    private final EventChannel<Void> onClose = new EventChannel<>();

    public EventChannel<Void> onOpen() {
        return onOpen;
    }

    public EventChannel<Void> onClose() {
        return onClose;
    }
}
