package com.qq.e.comm.plugin.splash.holder;

import com.qq.e.comm.plugin.error.AdLoadException;

/**
 * Holds a load's outcome for its listener: the first ad or error put is handed on, after which the
 * holder is no longer available and later results are dropped.
 */
public class AdHolder<T> {
    public volatile AdListener<T> listener;
    private volatile boolean done;

    public boolean isAvailable() {
        return !done;
    }

    public void put(T ad) {
        AdListener<T> l = take();
        if (l != null) {
            l.onAdLoaded(ad);
        }
    }

    public void putError(AdLoadException error) {
        AdListener<T> l = take();
        if (l != null) {
            l.onError(error);
        }
    }

    private synchronized AdListener<T> take() {
        if (done) {
            return null;
        }
        done = true;
        return listener;
    }
}
