package com.qq.e.comm.plugin.core.registry;

import com.qq.e.comm.plugin.registry.ListenerProvider;
import com.qq.e.comm.plugin.registry.PluginComponent;

/**
 * The owner of a shown ad's event callbacks, kept in ComponentRegistry under the ad's key: event
 * channels hold callbacks weakly, so binding the owner here keeps them heard while the ad shows.
 */
public class CallbackHost implements PluginComponent {
    private volatile ListenerProvider owner;

    public void bind(ListenerProvider owner) {
        this.owner = owner;
    }
}
