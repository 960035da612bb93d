package com.vivo.mobilead.util.broadcast;

/**
 * Hears the SDK's broadcast events.
 */
public interface EventListener2 {

    void onEvent(EventMessage event);
}
