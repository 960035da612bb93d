package com.vivo.mobilead.util.broadcast;

/**
 * Hears the events that BroadcastManager dispatches under the key it was added with.
 */
public interface EventListener2 {

    void onEvent(EventMessage event);
}
