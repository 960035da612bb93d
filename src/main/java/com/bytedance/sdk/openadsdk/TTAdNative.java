package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.splash.bridge.wrapper.SplashAd;
import com.bytedance.sdk.openadsdk.splash.bridge.wrapper.SplashError;

/** The host's side of the ad loads: the listeners that hear how a load went. */
public interface TTAdNative {

    /** Hears a splash ad load and render, through SplashAdBridge. */
    interface CSJSplashAdListener {
        void onSplashLoadSuccess(SplashAd ad);

        void onSplashLoadFail(SplashError error);

        void onSplashRenderSuccess(SplashAd ad);

        void onSplashRenderFail(SplashAd ad, SplashError error);
    }
}
