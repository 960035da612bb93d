package com.qq.e.comm.plugin.registry;

import java.lang.ref.WeakReference;

/**
 * A callback on an EventChannel that lives as long as its owner: it joins the owner's list when
 * made and stops hearing events once the owner is destroyed or gone.
 */
public abstract class SimpleCallback<T> {
    private final WeakReference<ListenerProvider> owner;

    public SimpleCallback(ListenerProvider owner) {
        this.owner = new WeakReference<>(owner);
        owner.getListenerList().add(this);
    }

    public abstract void onEvent(T value);

    boolean isActive() {
        ListenerProvider provider = owner.get();
        return provider != null && !provider.isDestroyed();
    }
}
