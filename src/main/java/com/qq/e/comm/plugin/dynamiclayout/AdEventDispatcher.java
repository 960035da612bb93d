package com.qq.e.comm.plugin.dynamiclayout;

/**
 * Whether the layout's events are dispatched to its media nodes: while it is on, a media node
 * builds its content only when refreshed. Off until the host turns it on.
 */
class AdEventDispatcher {
    private static volatile boolean enabled;

    static boolean isEnabled() {
        return enabled;
    }

    static void setEnabled(boolean on) {
        enabled = on;
    }
}
