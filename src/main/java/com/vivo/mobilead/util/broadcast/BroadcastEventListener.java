package com.vivo.mobilead.util.broadcast;

/**
 * Hears the SDK's broadcast events.
 */
public interface BroadcastEventListener {

    void onEvent(EventMessage event);
}
