package com.bytedance.sdk.openadsdk.core.component.splash.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.os.Looper;
import android.widget.FrameLayout;

import com.bykv.bridge.value.builder.call.BridgeCallFactory;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.ad.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.core.AdRequester;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.activity.base.TTWebPageActivity;
import com.bytedance.sdk.openadsdk.core.component.splash.data.model.SplashLoadParams;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashAdClient;
import com.bytedance.sdk.openadsdk.core.component.splash.TsView;
import com.bytedance.sdk.openadsdk.core.component.splash.load.SplashLoadController;
import com.bytedance.sdk.openadsdk.core.component.splash.load.callback.SplashInfoCallback;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashAdData;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashAdInfo;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashAdResult;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashLoadState;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashParams;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.AdLoadResponse;
import com.bytedance.sdk.openadsdk.core.settings2.SessionState;
import com.bytedance.sdk.openadsdk.integration.bridge.splash.listener.SplashStateListener;
import com.bytedance.sdk.openadsdk.mediator.ad.base.MaterialMeta;
import com.bytedance.sdk.openadsdk.splash.bridge.SplashAdBridge;
import com.bytedance.sdk.openadsdk.splash.bridge.wrapper.SplashAd;
import com.bytedance.sdk.openadsdk.splash.bridge.wrapper.SplashError;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.ReportServer;

/**
 * A splash ad as a host takes it: loaded by SplashLoadController from the ad server on this
 * machine or from the host's cache source, bound to and rendered by SplashExpressView, and handed through the host's
 * SplashAdBridge to its listener.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashExpressViewTest {
    private ReportServer server;
    private final List<Object> heard = new CopyOnWriteArrayList<>();
    /** The splash's own event listener, set on the view that show() shows; none by default. */
    private SplashAdView.SplashEventListener events;

    @Before
    public void setUp() throws Exception {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        server = new ReportServer();
        System.setProperty(AdRequester.URL_PROPERTY, server.url() + "/ads");
    }

    @After
    public void tearDown() {
        System.clearProperty(AdRequester.URL_PROPERTY);
        server.close();
    }

    private <T> SplashInfoCallback<T, SplashLoadState> noting() {
        return new SplashInfoCallback<T, SplashLoadState>() {
            @Override
            public void onSuccess(T result) {
                heard.add(result);
            }

            @Override
            public void onFailure(SplashLoadState failure) {
                heard.add(failure);
            }
        };
    }

    private Object next() throws InterruptedException {
        for (int i = 0; i < 200 && heard.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50L);
        }
        assertEquals(heard.toString(), 1, heard.size());
        return heard.remove(0);
    }

    /** Loads the splash slot's ad (mode 0: from the ad server; 1: from the host's cache source) and renders it in a SplashExpressView. */
    private SplashAdData loadAndRender(int mode, SplashAdClient cache) throws Exception {
        server.answer("/ads", 200, "{\"code\":0,\"ads\":[{\"ad_type\":3,\"click_mode\":1,\"landing_page_url\":\"http://127.0.0.1/landing\"}]}");
        AdSlot slot = new AdSlot("splash-slot", 3);
        new SplashLoadController(new SplashParams(slot, "splash-slot", "req-1", new SessionState()), noting(), cache).loadForType(mode);
        SplashAdInfo loaded = (SplashAdInfo) next();

        SplashLoadParams params = new SplashLoadParams(RuntimeEnvironment.getApplication(), slot, loaded,
                new SplashAdResult(loaded.getAdModel(), 3), false);
        SplashInfoCallback<SplashAdData, SplashLoadState> rendered = noting();
        SplashExpressView view = new SplashExpressView(RuntimeEnvironment.getApplication(), slot, "splash-slot", 3, params, rendered);
        shadowOf(Looper.getMainLooper()).idle();
        view.bindAd(params, rendered);
        SplashAdData data = (SplashAdData) next();
        assertEquals(view, data.getAd());
        return data;
    }

    @Test
    public void splashAdsFromTheNetworkAndTheCacheAreRenderedAndReachTheHostsListener() throws Exception {
        final SplashAdInfo cached = new SplashAdInfo(new AdLoadResponse(Collections.singletonList(new AdModel())), true);
        SplashAdData fromCache = loadAndRender(1, new SplashAdClient() {
            @Override public boolean isValidSlot(String slotId) { return true; }
            @Override public boolean isSlotUnavailable(AdSlot adSlot, boolean fromCache) { return false; }
            @Override public void requestSplash(String codeId, Callback callback) { callback.onSuccess(cached); }
        });
        assertTrue(server.requests().isEmpty());
        SplashAdData data = loadAndRender(0, null);

        final List<String> host = new CopyOnWriteArrayList<>();
        SplashAdBridge toHost = new SplashAdBridge(new TTAdNative.CSJSplashAdListener() {
            @Override public void onSplashLoadSuccess(SplashAd ad) { host.add("loaded"); }
            @Override public void onSplashLoadFail(SplashError error) { host.add("load failed"); }
            @Override public void onSplashRenderSuccess(SplashAd ad) { host.add("rendered"); }
            @Override public void onSplashRenderFail(SplashAd ad, SplashError error) { host.add("render failed"); }
        });
        toHost.call(114102, BridgeCallFactory.create().put(0, fromCache.getAd()).build(), Void.class);
        toHost.call(114102, BridgeCallFactory.create().put(0, data.getAd()).build(), Void.class);
        assertEquals(List.of("loaded", "loaded"), host);
        assertTrue(server.requests().get(0).text().contains("splash-slot"));
    }

    /** Shows a loaded splash in a page's container; its state listener notes what it hears. */
    private TsView show(final List<String> states) throws Exception {
        SplashExpressView view = (SplashExpressView) loadAndRender(0, null).getAd();
        view.setSplashStateListener(new SplashStateListener() {
            @Override public void onShow(MaterialMeta ad) { states.add("shown"); }
            @Override public void onClick(MaterialMeta ad) { states.add("clicked"); }
            @Override public void onDismiss(MaterialMeta ad, int reason) { states.add("dismissed " + reason); }
            @Override public void onViewClick(MaterialMeta ad) { states.add("view clicked"); }
            @Override public void onStateChanged(MaterialMeta ad, int state) { states.add("state " + state); }
        });
        view.setSplashListener(events);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(page);
        page.setContentView(container);

        view.addToContainer(container);
        shadowOf(Looper.getMainLooper()).idle();
        return (TsView) view.getDefaultView();
    }

    @Test
    public void aShownSplashIsDismissedBySkipWithReasonOne() throws Exception {
        final List<String> states = new CopyOnWriteArrayList<>();
        TsView splash = show(states);
        assertTrue(splash.getCountDownView().getView().performClick());

        assertEquals(List.of("shown", "dismissed 1"), states);
    }

    /** The splash's event listener hears the show when the splash shows, and a click only on a tap. */
    @Test
    public void theSplashsEventListenerHearsAClickOnlyWhenTheSplashIsTapped() throws Exception {
        final List<String> splashEvents = new CopyOnWriteArrayList<>();
        events = new SplashAdView.SplashEventListener() {
            @Override public void onAdShown() { splashEvents.add("shown"); }
            @Override public void onAdClicked() { splashEvents.add("clicked"); }
            @Override public void onCountdownStart() { }
            @Override public void onCountdownFinish() { }
            @Override public void onSkipClicked() { }
        };
        TsView splash = show(new CopyOnWriteArrayList<String>());
        assertEquals(List.of("shown"), splashEvents);

        assertTrue(splash.performClick());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("shown", "clicked"), splashEvents);
    }

    /** A tap on the splash is heard by the host and opens the landing page on the ad's address. */
    @Test
    public void aSplashClickReachesTheHostAndOpensTheAdsPage() throws Exception {
        final List<String> states = new CopyOnWriteArrayList<>();
        TsView splash = show(states);
        assertTrue(splash.performClick());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("shown", "clicked"), states);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TTWebPageActivity.class.getName(), started.getComponent().getClassName());
        // Created only: the SDK's activity tracker (registered with the application by the show)
        // parses a hidden number on each resume and throws.
        TTWebPageActivity page = Robolectric.buildActivity(TTWebPageActivity.class, started).create().get();
        WebView web = (WebView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://127.0.0.1/landing", shadowOf(web).getLastLoadedUrl());
    }
}
