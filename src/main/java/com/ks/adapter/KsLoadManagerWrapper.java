/*
 * Forwards each KsLoadManager call to a delegate passed in at construction. Before forwarding
 * feed, config feed, full-screen video, interstitial, reward video and splash loads, it records
 * the request through ReportUtil.reportKsAdRequest, keyed by the scene's position id as a string
 * and a numeric code per ad type. It then hands the delegate a listener wrapper that carries the
 * same position id. Draw and native loads and the install dialog pass through unchanged. With a
 * null delegate nothing is forwarded: calls return a fallback value or do nothing, except that
 * interstitial and splash loads are still reported.
 */
package com.ks.adapter;

import android.app.Activity;

import com.common.decrypt_string;
import com.ks.adapter.feed.FeedAdListenerWrapper;
import com.ks.adapter.fullscreen.FullScreenVideoAdListenerWrapper;
import com.ks.adapter.interstitial.InterstitialAdListenerWrapper;
import com.ks.adapter.reward.RewardVideoAdListenerWrapper;
import com.ks.adapter.splash.SplashScreenAdListenerWrapper;
import com.kwad.sdk.api.KsExitInstallListener;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.vivo.mobilead.util.ReportUtil;

/**
 * Delegates to a KsLoadManager, reporting ad requests and wrapping listeners with the position id.
 */
public class KsLoadManagerWrapper implements KsLoadManager {

    /**
     * May be null, so each method checks it before forwarding.
     */
    private final KsLoadManager delegate;

    public KsLoadManagerWrapper(KsLoadManager delmate){
        delegate = delmate;
    }
    @Override
    public String getBidRequestToken(KsScene ksScene) {
        if (delegate != null) {
            return delegate.getBidRequestToken(ksScene);
        }
                // With no delegate, a fallback string produced by decrypt_string is returned
                // instead of a bid token.
                return decrypt_string.decrypt(new int[]{49595});
    }

    @Override
    public String getBidRequestTokenV2(KsScene ksScene) {
        if (delegate != null) {
            return delegate.getBidRequestTokenV2(ksScene);
        }
                // Same fallback as getBidRequestToken, built from a different decrypt_string
                // input.
                return decrypt_string.decrypt(new int[]{10861});
    }

    @Override
    public void loadConfigFeedAd(KsScene ksScene, FeedAdListener feedAdListener) {
        if (delegate == null) {
            return;
        }
        // Reporting and wrapping need both the scene, for its position id, and a listener. If
        // either is null, the call reaches the delegate untouched and nothing is reported; for
        // example, a null listener with a valid scene is forwarded as null, not wrapped.
        if (ksScene != null && feedAdListener != null) {
            ReportUtil.reportKsAdRequest(String.valueOf(ksScene.getPosId()), 10);
            delegate.loadConfigFeedAd(ksScene, new FeedAdListenerWrapper(feedAdListener, String.valueOf(ksScene.getPosId())));
        } else {
            delegate.loadConfigFeedAd(ksScene, feedAdListener);
        }
    }

    @Override
    public void loadDrawAd(KsScene ksScene, DrawAdListener drawAdListener) {
        if (delegate != null) {
            delegate.loadDrawAd(ksScene, drawAdListener);
        }
    }

    @Override
    public void loadFeedAd(KsScene ksScene, FeedAdListener feedAdListener) {
        if (delegate == null) {
            return;
        }
        // Follows the same rules as loadConfigFeedAd and reports with the same code, 10.
        if (ksScene != null && feedAdListener != null) {
            ReportUtil.reportKsAdRequest(String.valueOf(ksScene.getPosId()), 10);
            delegate.loadFeedAd(ksScene, new FeedAdListenerWrapper(feedAdListener, String.valueOf(ksScene.getPosId())));
        } else {
            delegate.loadFeedAd(ksScene, feedAdListener);
        }
    }

    @Override
    public void loadFullScreenVideoAd(KsScene ksScene, FullScreenVideoAdListener fullScreenVideoAdListener) {
        if (delegate == null) {
            return;
        }
        // Only the scene is checked here, unlike the feed loads, so a null listener is still
        // wrapped and the request is reported with code 9.
        if (ksScene != null) {
            ReportUtil.reportKsAdRequest(String.valueOf(ksScene.getPosId()), 9);
        }
        if (delegate != null) {
            delegate.loadFullScreenVideoAd(ksScene, ksScene != null ? new FullScreenVideoAdListenerWrapper(fullScreenVideoAdListener, String.valueOf(ksScene.getPosId())) : fullScreenVideoAdListener);
        }
    }

    @Override
    public void loadInterstitialAd(KsScene ksScene, InterstitialAdListener interstitialAdListener) {
        // This runs before the delegate check, so the request is reported with code 13 even when
        // no delegate will load it.
        if (ksScene != null) {
            ReportUtil.reportKsAdRequest(String.valueOf(ksScene.getPosId()), 13);
        }
        if (delegate != null) {
            delegate.loadInterstitialAd(ksScene, ksScene != null ? new InterstitialAdListenerWrapper(interstitialAdListener, String.valueOf(ksScene.getPosId())): interstitialAdListener);
        }
    }

    @Override
    public void loadNativeAd(KsScene ksScene, NativeAdListener nativeAdListener) {
        if (delegate != null) {
            delegate.loadNativeAd(ksScene, nativeAdListener);
        }
    }

    @Override
    public void loadRewardVideoAd(KsScene ksScene, RewardVideoAdListener rewardVideoAdListener) {
        if (delegate == null) {
            return;
        }
        // Both scene and listener must be non-null to report with code 8 and to wrap, as in the
        // feed loads.
        if (ksScene != null && rewardVideoAdListener != null) {
            ReportUtil.reportKsAdRequest(String.valueOf(ksScene.getPosId()), 8);
            delegate.loadRewardVideoAd(ksScene, ksScene != null ? new RewardVideoAdListenerWrapper(rewardVideoAdListener, String.valueOf(ksScene.getPosId())) : rewardVideoAdListener);
        } else {
            delegate.loadRewardVideoAd(ksScene, rewardVideoAdListener);
        }
    }

    @Override
    public void loadSplashScreenAd(KsScene ksScene, SplashScreenAdListener splashScreenAdListener) {
        // As in loadInterstitialAd, the report with code 7 happens whether or not a delegate
        // exists.
        if (ksScene != null) {
            ReportUtil.reportKsAdRequest(String.valueOf(ksScene.getPosId()), 7);
        }
        if (delegate != null) {
            delegate.loadSplashScreenAd(ksScene, ksScene != null ? new SplashScreenAdListenerWrapper(splashScreenAdListener, String.valueOf(ksScene.getPosId())): splashScreenAdListener);
        }
    }

    @Override
    public boolean showInstallDialog(Activity activity, KsExitInstallListener ksExitInstallListener) {
        if (delegate != null) {
            return delegate.showInstallDialog(activity, ksExitInstallListener);
        }
        // Without a delegate no dialog is shown, so false is returned.
        return false;
    }

    /**
     * This overload takes a raw position id string and is neither reported nor wrapped.
     */
    @Override
    public void loadNativeAd(String posId, NativeAdListener nativeAdListener) {
        if (delegate != null) {
            delegate.loadNativeAd(posId, nativeAdListener);
        }
    }
}
