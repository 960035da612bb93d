package com.qq.e.comm.adevent;

/** A host's listener for an ad's events. */
public interface ADListener {
    void onADEvent(ADEvent event);
}
