package com.kwad.sdk.api;

import android.app.Activity;

/**
 * Stand-in for the Kuaishou ad SDK's ad loader (a third-party SDK, not on a registry): the
 * members the ad SDK's wrapper calls, and its listeners with the one callback a failed load gives.
 */
public interface KsLoadManager {

    interface FeedAdListener {
        void onError(int code, String msg);
    }

    interface DrawAdListener {
        void onError(int code, String msg);
    }

    interface FullScreenVideoAdListener {
        void onError(int code, String msg);
    }

    interface InterstitialAdListener {
        void onError(int code, String msg);
    }

    interface NativeAdListener {
        void onError(int code, String msg);
    }

    interface RewardVideoAdListener {
        void onError(int code, String msg);
    }

    interface SplashScreenAdListener {
        void onError(int code, String msg);
    }

    String getBidRequestToken(KsScene scene);

    String getBidRequestTokenV2(KsScene scene);

    void loadConfigFeedAd(KsScene scene, FeedAdListener listener);

    void loadDrawAd(KsScene scene, DrawAdListener listener);

    void loadFeedAd(KsScene scene, FeedAdListener listener);

    void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener);

    void loadInterstitialAd(KsScene scene, InterstitialAdListener listener);

    void loadNativeAd(KsScene scene, NativeAdListener listener);

    void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener);

    void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener);

    boolean showInstallDialog(Activity activity, KsExitInstallListener listener);

    void loadNativeAd(String posId, NativeAdListener listener);
}
