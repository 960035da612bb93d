package com.qq.e.comm.plugin.callback.biz;

import com.qq.e.comm.plugin.registry.EventChannel;
import com.qq.e.comm.plugin.registry.PluginComponent;

/**
 * The lifecycle of the page that shows an ad (resumed, paused, destroyed), shared through
 * PluginRegistry under the ad's callback key: the page posts, the ad's presenters listen.
 */
public class LifecycleCallback implements PluginComponent {
    public enum Status {
        RESUMED, PAUSED, DESTROYED
    }

    private final EventChannel<Status> lifecycleEvent = new EventChannel<>();

    public EventChannel<Status> lifecycleEvent() {
        return lifecycleEvent;
    }
}
