package com.galbetec.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.common.decrypt_string;

import com.uniadsdk.bx.IAdListener;
import com.uniadsdk.bx.LoadAdData;
import com.uniadsdk.bx.NativeAdData;
import com.uniadsdk.plugin.YDUniAdSDK;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.cache2.ImageCacheManager;
import com.vivo.mobilead.lifecycle.ActivityLifecycleTracker;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdPlugin;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.exitFloat.UnifiedVivoExitFloadAdManager;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdPlugin;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdPlugin;
import com.vivo.mobilead.unified.base.detail.NativeAdRenderer;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdPlugin;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdPlugin;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdPlugin;
import com.vivo.mobilead.unified.splash.pro.ProVivoSplashAdListener;
import com.vivo.mobilead.unified.splash.pro.ProVivoSplashAdPlugin;
import com.vivo.mobilead.unified.vnative.ProVivoNativeAdListener;
import com.vivo.mobilead.unified.vnative.ProVivoNativeAdPlugin;

import org.json.JSONArray;
import org.json.JSONObject;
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

    /**
     * A reward video handed its ad (as its request hands it) plays it in the video player over the
     * activity: the game hears the show, a click on the player, the reward at the video's end and
     * the close, and the ad's exposure and click tracking URLs are sent.
     */
    @Test
    public void rewardVideoShowsInThePlayerAndTheGameHearsItsEvents() throws Exception {
        String base = AdServerStandIn.start();
        VivoAdHelper.from().init(activity, "app");
        ImageCacheManager.getInstance().init(activity);
        String run = "/track/" + System.nanoTime();
        UnifiedVivoRewardVideoAdPlugin reward = new UnifiedVivoRewardVideoAdPlugin(activity,
                new AdParams.Builder("pos").build(), new Units());
        reward.onSuccess(List.of(videoAd(base + "/material/" + System.nanoTime() + ".png",
                tracking(2, base + run + "show"), tracking(1, base + run + "click"))), 0);

        reward.showAd(activity);
        waitFor(2);
        assertEquals(List.of("ready", "show"), heard);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.getChildAt(content.getChildCount() - 1).performClick();
        waitFor(5);
        assertEquals(List.of("ready", "show", "click", "reward", "close"), heard);
        assertEquals(0, content.getChildCount());
        for (int i = 0; i < 100 && AdServerStandIn.hits(run + "click") == 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(1, AdServerStandIn.hits(run + "show"));
        assertEquals(1, AdServerStandIn.hits(run + "click"));
    }

    /** The interstitial's ad dialog and the float icon's tile parse hidden colours, so their shows stop there. */
    @Test
    public void interstitialAndFloatIconStopAtTheirViewsHiddenColours() throws Exception {
        AdParams params = new AdParams.Builder("pos").build();
        UnifiedVivoInterstitialAdPlugin interstitial = new UnifiedVivoInterstitialAdPlugin(activity, params, new Units());
        UnifiedVivoFloatIconAdPlugin icon = new UnifiedVivoFloatIconAdPlugin(activity, params, new Units());
        interstitial.onSuccess(List.of(new AdInfo()), 0);
        icon.onSuccess(List.of(new AdInfo()), 0);
        assertThrows(IllegalArgumentException.class, () -> interstitial.showAd(activity));
        assertThrows(IllegalArgumentException.class, () -> icon.showAd(activity, 10, 20));
    }

    /**
     * A native unit hands the media its ad to bind, a NativeResponse; the banner and native express
     * units bind theirs to the native ad card for the media, which stops at the card's hidden colour.
     */
    @Test
    public void unitsHandTheMediaTheirLoadedAd() {
        AdParams params = new AdParams.Builder("pos").build();
        ProVivoNativeAdPlugin nativeAd = new ProVivoNativeAdPlugin(activity, params, new Units());
        nativeAd.onSuccess(List.of(new AdInfo()), 0);
        assertEquals(List.of("ready " + nativeAd), heard);
        IllegalArgumentException banner = assertThrows(IllegalArgumentException.class,
                () -> new UnifiedVivoBannerAdPlugin(activity, params, new Units()).onSuccess(List.of(new AdInfo()), 0));
        IllegalArgumentException express = assertThrows(IllegalArgumentException.class,
                () -> new UnifiedVivoNativeExpressAdPlugin(activity, params, new Units()).onSuccess(List.of(new AdInfo()), 0));
        assertTrue(banner.getMessage().contains("color") && express.getMessage().contains("color"));
    }

    /** A splash unit handed its ad shows it at once; no view renders its template, so the show fails (40219). */
    @Test
    public void splashShowsWhenReadyAndReportsItsMissingView() {
        AdParams params = new AdParams.Builder("pos").build();
        new UnifiedVivoSplashAdPlugin(activity, new Units(), params).onSuccess(List.of(new AdInfo()), 0);
        new ProVivoSplashAdPlugin(activity, new Units(), params).onSuccess(List.of(new AdInfo()), 0);
        assertEquals(List.of("ready", "failed 40219", "ready", "failed 40219"), heard);
    }

    /** An ad load asks the ad server for the exit float ad ahead of the app's exit. */
    @Test
    public void exitFloatLoadAsksTheAdServer() throws Exception {
        VivoAdHelper.from().init(activity, "app");
        int asked = AdServerStandIn.hits("/adlist");
        UnifiedVivoExitFloadAdManager.from().setHasAd(true);
        UnifiedVivoExitFloadAdManager.from().loadAd();
        for (int i = 0; i < 100 && AdServerStandIn.hits("/adlist") == asked; i++) {
            Thread.sleep(50);
        }
        assertEquals(asked + 1, AdServerStandIn.hits("/adlist"));
    }

    private static JSONObject tracking(int event, String url) throws Exception {
        return new JSONObject().put(decrypt_string.decrypt(new int[]{8888, 204, 193, 200, 221}), event)
                .put(decrypt_string.decrypt(new int[]{34196, 225, 230, 248}), url);
    }

    /** A video ad of one still image that plays for one second, with its tracking list. */
    private static AdInfo videoAd(String image, JSONObject... tracking) throws Exception {
        AdInfo ad = new AdInfo(new JSONObject().put(decrypt_string.decrypt(
                new int[]{11652, 233, 235, 234, 237, 240, 235, 246, 209, 246, 232, 247}), new JSONArray(List.of(tracking))));
        ad.setNativeInfo(new AdDetail(new JSONObject().put(decrypt_string.decrypt(new int[]{27379, 149, 154, 159,
                150, 166, 129, 159, 128}), new JSONArray().put(image))));
        ad.setStrategy(new AdConfig(new JSONObject().put(decrypt_string.decrypt(new int[]{3975, 238, 234, 224, 211,
                226, 255, 243, 202, 230, 243, 226, 245, 238, 230, 235, 211, 238, 234, 226}), 1), 0, false));
        return ad;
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

    private class Units implements UnifiedVivoBannerAdListener, UnifiedVivoInterstitialAdListener, UnifiedVivoNativeExpressAdListener,
            UnifiedVivoFloatIconAdListener, ProVivoNativeAdListener, ProVivoSplashAdListener, UnifiedVivoSplashAdListener,
            UnifiedVivoRewardVideoAdListener, NativeAdListener {
        public void onAdReady() {
            heard.add("ready");
        }

        public void onAdReady(View adView) {
            heard.add("ready " + adView);
        }

        public void onAdReady(NativeAdRenderer view) {
            heard.add("ready " + view);
        }

        public void onAdReady(NativeResponse response) {
            heard.add("ready " + response);
        }

        public void onAdFailed(VivoAdError error) {
            heard.add("failed " + error.getCode());
        }

        public void onAdShow() {
            heard.add("show");
        }

        public void onAdClick() {
            heard.add("click");
        }

        public void onAdClose() {
            heard.add("close");
        }

        public void onAdSkip() {
        }

        public void onRewardVerify() {
            heard.add("reward");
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
