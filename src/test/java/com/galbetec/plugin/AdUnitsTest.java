package com.galbetec.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.uniadsdk.bx.IAdListener;
import com.uniadsdk.bx.LoadAdData;
import com.uniadsdk.bx.NativeAdData;
import com.uniadsdk.plugin.YDUniAdSDK;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.lifecycle.ActivityLifecycleTracker;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;
import com.vivo.mobilead.unified.base.detail.NativeAdRenderer;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.unified.splash.pro.ProVivoSplashAdListener;
import com.vivo.mobilead.unified.vnative.ProVivoNativeAdListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import standin.AdServerStandIn;

/**
 * The ad units through the com.galbetec wrappers, as YDUniAdSDK joins them to the game's scenes.
 * Every ad request is a POST whose body charset is a hidden name, so each load ends in the
 * request's failure (40216), which the unit's listener hears on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class AdUnitsTest {

    private final List<String> heard = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        AdServerStandIn.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void waitFor(int count) throws InterruptedException {
        for (int i = 0; i < 100 && heard.size() < count; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The reward video scene (Docking.ShowRewardVideo's name) loads its configured unit. */
    @Test
    public void sceneLoadsItsAdUnitAndTheGameHearsTheFailure() throws Exception {
        YDUniAdSDK.getInstance().showAdByScene(activity, "sbe0f499f", new Recorder(heard));
        waitFor(1);
        assertEquals(List.of("failed 40216"), heard);
    }

    /** Each wrapper's direct plugin asks the ad server and tells its own listener. */
    @Test
    public void eachWrapperLoadsAndReportsTheFailureToItsListener() throws Exception {
        AdParams params = new AdParams.Builder("pos").build();
        Units units = new Units();
        new BannerAdWrapper(activity, params, units).loadAd();
        new NativeExpressAdWrapper(activity, params, units).loadAd();
        new FloatIconAdWrapper(activity, params, units).loadAd();
        new NativeAdWrapper(activity, params, units).loadAd();
        SplashAdWrapper splash = new SplashAdWrapper();
        splash.createPlugin(activity, units, params);
        splash.loadAd();
        new NativeAdLoader(activity, new NativeAdParams.Builder("pos").build(), units).loadAd();
        waitFor(6);
        assertEquals(List.of("failed 40216", "failed 40216", "failed 40216", "failed 40216", "failed 40216",
                "failed 40216"), heard);
    }

    /** A unit's first request starts tracking the app's activities (a sandbox of its own: the tracker is process-wide). */
    @Test
    @Config(instrumentedPackages = {"com.vivo.mobilead.lifecycle", "com.vivo.mobilead.unified.base"})
    public void firstRequestStartsTrackingTheActivities() {
        assertTrue(ActivityLifecycleTracker.getInstance().getActivityStack().isEmpty());
        new BannerAdWrapper(activity, new AdParams.Builder("pos").build(), new Units()).loadAd();
        Robolectric.buildActivity(Activity.class).setup();
        assertEquals(1, ActivityLifecycleTracker.getInstance().getActivityStack().size());
    }

    /** Bidding: no price before an ad; the media's win notice sets the price. */
    @Test
    public void winNoticeSetsThePrice() {
        RewardVideoAdWrapper reward = new RewardVideoAdWrapper(activity, new AdParams.Builder("pos").build(), new Units());
        assertEquals(-1, reward.getPrice());
        reward.sendWinNotification(120);
        assertEquals(120, reward.getPrice());
        assertEquals("120", reward.getPriceLevel());
    }

    private class Units implements UnifiedVivoBannerAdListener, UnifiedVivoNativeExpressAdListener,
            UnifiedVivoFloatIconAdListener, ProVivoNativeAdListener, ProVivoSplashAdListener,
            UnifiedVivoRewardVideoAdListener, NativeAdListener {
        public void onAdReady() {
            heard.add("ready");
        }

        public void onAdFailed(VivoAdError error) {
            heard.add("failed " + error.getCode());
        }

        public void onAdShow() {
        }

        public void onAdClick() {
        }

        public void onAdClose() {
        }

        public void onAdSkip() {
        }

        public void onRewardVerify() {
        }

        public void onADLoaded(List<NativeResponse> list) {
            heard.add("ready");
        }

        public void onAdShow(NativeResponse response) {
        }

        public void onNoAD(AdError error) {
            heard.add("failed " + error.getErrorCode());
        }

        public void onClick(NativeResponse response) {
        }

        public void onAdShow(NativeAdRenderer view) {
        }

        public void onAdClick(NativeAdRenderer view) {
        }

        public void onAdClose(NativeAdRenderer view) {
        }
    }

    private static class Recorder implements IAdListener {
        private final List<String> heard;

        Recorder(List<String> heard) {
            this.heard = heard;
        }

        public void onLoaded() {
        }

        public void onLoaded(LoadAdData data) {
        }

        public void onSkip() {
        }

        public void onClosed() {
        }

        public void onFailed(int code, String message) {
            heard.add("failed " + code);
        }

        public void onReward(String type, int count) {
        }

        public void onShow() {
        }

        public void onClicked() {
        }

        public void onAdStyleReward() {
        }

        public void onNativeAdLoaded(NativeAdData nativeAdData) {
        }

        public void onNativeReward(String rewardName, int rewardAmount) {
        }
    }
}
