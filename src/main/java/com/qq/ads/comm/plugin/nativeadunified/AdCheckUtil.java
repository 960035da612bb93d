package com.qq.ads.comm.plugin.nativeadunified;

/** What a native ad view's touch listeners share: the listener of its click state. */
public class AdCheckUtil {
    public NativeAdListeners.ClickStateChangeListener clickStateChangeListener;
}
