package com.qq.e.comm.plugin.registry;

/**
 * The owner of event callbacks: it keeps them alive in its list, and once it is destroyed its
 * callbacks hear nothing more.
 */
public interface ListenerProvider {
    ListenerList getListenerList();

    boolean isDestroyed();
}
