package com.qq.e.comm.plugin.splash.holder;

import com.qq.e.comm.plugin.error.AdLoadException;

/** Hears a load's one outcome through its AdHolder: the ad, or the error. */
public interface AdListener<T> {
    void onAdLoaded(T ad);

    void onError(AdLoadException error);
}
