package com.qq.e.comm.plugin.splash.holder;

import com.qq.e.comm.plugin.error.AdError2;

/** Hears a load's one outcome through its AdHolder: the ad, or the error. */
public interface AdListener<T> {
    void onAdLoaded(T ad);

    void onError(AdError2 error);
}
