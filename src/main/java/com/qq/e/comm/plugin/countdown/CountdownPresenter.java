package com.qq.e.comm.plugin.countdown;

import com.qq.e.comm.plugin.adinfo.AdInfo2;

/**
 * What CountdownView hands on to its controller: the ad, a tap on close and its visibility.
 */
interface CountdownPresenter {
    void setAd(AdInfo2 ad);

    void onClose();

    void onVisibilityChanged(boolean shown);
}
