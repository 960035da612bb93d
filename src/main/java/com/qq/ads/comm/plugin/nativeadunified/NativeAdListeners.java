package com.qq.ads.comm.plugin.nativeadunified;

/** The listeners a native ad view's touch handling tells. */
public class NativeAdListeners {
    /** Hears the ad's touch mode fall back to a plain click. */
    public interface ClickStateChangeListener {
        void onTouchModeReset();
    }
}
