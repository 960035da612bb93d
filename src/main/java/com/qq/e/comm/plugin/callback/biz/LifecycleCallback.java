package com.qq.e.comm.plugin.callback.biz;

import com.qq.e.comm.plugin.registry.EventChannel;
import com.qq.e.comm.plugin.registry.PluginComponent;

/**
 * The ad's lifecycle (the activity that shows it: resumed, paused, destroyed); shared through
 * PluginRegistry under the ad's callback key.
 */
public class LifecycleCallback implements PluginComponent {
    public enum Status {
        RESUMED,
        PAUSED,
        DESTROYED
    }

    private final EventChannel<Status> lifecycleEvent = new EventChannel<>();

    public EventChannel<Status> lifecycleEvent() {
        return lifecycleEvent;
    }
}
