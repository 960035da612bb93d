package com.qq.e.comm.plugin.callback.biz;

import com.qq.e.comm.plugin.registry.EventChannel;
import com.qq.e.comm.plugin.registry.PluginComponent;

/**
 * A dialog of the ad's layout: shown and dismissed, with the dialog's value; shared through PluginRegistry under the ad's callback key.
 */
public class DialogStateCallback implements PluginComponent {
    private final EventChannel<Integer> onShow = new EventChannel<>();
    private final EventChannel<Integer> onDismiss = new EventChannel<>();

    public EventChannel<Integer> onShow() {
        return onShow;
    }

    public EventChannel<Integer> onDismiss() {
        return onDismiss;
    }
}
