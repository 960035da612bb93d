package com.qq.e.comm.plugin.registry;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One kind of event of a registered component: callbacks added to it hear each value posted, in
 * the order they were added; callbacks whose owner is destroyed or collected are dropped.
 */
public class EventChannel<T> {
    private final List<WeakReference<SimpleCallback<T>>> callbacks = new CopyOnWriteArrayList<>();

    public void addListener(SimpleCallback<T> callback) {
        callbacks.add(new WeakReference<>(callback));
    }

    public void post(T value) {
        for (WeakReference<SimpleCallback<T>> ref : callbacks) {
            SimpleCallback<T> callback = ref.get();
            if (callback == null || !callback.isActive()) {
                callbacks.remove(ref);
            } else {
                callback.onEvent(value);
            }
        }
    }

    /** Posts an event that carries no value. */
    public void post() {
        post(null);
    }
}
