package com.bytedance.sdk.openadsdk.core.component.splash.load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.ad.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.core.AdRequester;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashAdClient;
import com.bytedance.sdk.openadsdk.core.component.splash.load.callback.SplashInfoCallback;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashAdInfo;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashLoadState;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashParams;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.AdLoadResponse;
import com.bytedance.sdk.openadsdk.core.settings2.SessionState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.ReportServer;

/**
 * A splash load as a host starts it (SplashLoadController.loadForType): from the ad server on this
 * machine, or from the cache source that the host hands in, to the host's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashLoadControllerTest {
    private ReportServer server;
    private final List<Object> outcomes = new CopyOnWriteArrayList<>();
    private final CountDownLatch done = new CountDownLatch(1);

    private final SplashInfoCallback<SplashAdInfo, SplashLoadState> host = new SplashInfoCallback<SplashAdInfo, SplashLoadState>() {
        @Override
        public void onSuccess(SplashAdInfo result) {
            outcomes.add(result);
            done.countDown();
        }

        @Override
        public void onFailure(SplashLoadState failure) {
            outcomes.add(failure);
            done.countDown();
        }
    };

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

    private static SplashParams params() {
        return new SplashParams(new AdSlot("splash-slot", 3), "splash-slot", "req-1", new SessionState());
    }

    /** A cache source whose slot check and answer the test picks. */
    private static SplashAdClient cache(final boolean validSlot, final SplashAdInfo cached) {
        return new SplashAdClient() {
            @Override
            public boolean isValidSlot(String slotId) {
                return validSlot;
            }

            @Override
            public boolean isSlotUnavailable(AdSlot adSlot, boolean fromCache) {
                return false;
            }

            @Override
            public void requestSplash(String codeId, Callback callback) {
                if (cached == null) {
                    callback.onError();
                } else {
                    callback.onSuccess(cached);
                }
            }
        };
    }

    private Object onlyOutcome() throws InterruptedException {
        assertTrue(done.await(10, TimeUnit.SECONDS));
        Thread.sleep(300L);
        assertEquals(outcomes.toString(), 1, outcomes.size());
        return outcomes.get(0);
    }

    @Test
    public void aNetworkLoadHandsTheServersAdToTheHost() throws Exception {
        server.answer("/ads", 200, "{\"code\":0,\"ads\":[{\"ad_type\":3,\"landing_page_url\":\"http://127.0.0.1/landing\"}]}");

        new SplashLoadController(params(), host, null).loadForType(0);

        SplashAdInfo loaded = (SplashAdInfo) onlyOutcome();
        assertEquals("http://127.0.0.1/landing", loaded.getAdModel().getLandingPageUrl());
        String request = server.requests().get(0).text();
        assertTrue(request, request.contains("splash-slot") && request.contains("req-1"));
    }

    @Test
    public void aCachedAdIsHandedOverWithoutAskingTheServer() throws Exception {
        SplashAdInfo cached = new SplashAdInfo(new AdLoadResponse(Collections.singletonList(new AdModel())), true);

        new SplashLoadController(params(), host, cache(true, cached)).loadForType(1);

        assertSame(cached, onlyOutcome());
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void anInvalidCachedSlotFallsBackToTheNetworkWhichRefuses() throws Exception {
        server.answer("/ads", 200, "{\"code\":40029,\"message\":\"no fill\"}");

        new SplashLoadController(params(), host, cache(false, null)).loadForType(1);

        SplashLoadState failed = (SplashLoadState) onlyOutcome();
        assertEquals(40029, failed.getStatus());
        assertEquals("no fill", failed.getErrorMessage());
        assertFalse(failed.isCached());
        assertEquals(1, server.requests().size());
    }

    @Test
    public void aRaceOfTwoFailingSourcesReportsOneFailure() throws Exception {
        server.answer("/ads", 500, "down");

        new SplashLoadController(params(), host, cache(true, null)).loadForType(3);

        assertTrue(onlyOutcome() instanceof SplashLoadState);
    }
}
