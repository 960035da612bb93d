package com.qq.e.comm.plugin.registry;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The callbacks a ListenerProvider owns. Event channels hold callbacks weakly, so this list is
 * what keeps them alive for as long as their owner.
 */
public class ListenerList {
    private final List<SimpleCallback<?>> callbacks = new CopyOnWriteArrayList<>();

    void add(SimpleCallback<?> callback) {
        callbacks.add(callback);
    }

    public int size() {
        return callbacks.size();
    }
}
