package com.bytedance.sdk.openadsdk.core.component.splash.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.ad.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.core.AdRequester;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashAdClient;
import com.bytedance.sdk.openadsdk.core.component.splash.load.callback.SplashInfoCallback;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashAdInfo;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashLoadState;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashParams;
import com.bytedance.sdk.openadsdk.core.reporting.ReportManager;
import com.bytedance.sdk.openadsdk.core.settings.SdkSettings;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.AdLoadResponse;
import com.bytedance.sdk.openadsdk.core.settings2.SessionState;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.ReportServer;

/** With bidding on, a cached splash ad shows only once the ad server's check passes it. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdLoaderTest {
    private ReportServer server;

    @Before
    public void setUp() throws Exception {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        SdkSettings.getInstance().update(new JSONObject().put(SdkSettings.KEY_BID_ENABLED, 1));
        server = new ReportServer();
        System.setProperty(AdRequester.URL_PROPERTY, server.url() + "/ads");
        System.setProperty(ReportManager.URL_PROPERTY, server.url() + "/events");
    }

    @After
    public void tearDown() {
        SdkSettings.getInstance().update(new JSONObject());
        System.clearProperty(AdRequester.URL_PROPERTY);
        System.clearProperty(ReportManager.URL_PROPERTY);
        server.close();
    }

    @Test
    public void aBidAdThatTheServerRejectsFailsWithItsExpiry() throws Exception {
        server.answer("/ads/validate", 200, "{\"valid\":false,\"expired_at\":1700000000}");
        final SplashAdInfo cached = new SplashAdInfo(new AdLoadResponse(Collections.singletonList(new AdModel())), true);
        SplashAdClient cache = new SplashAdClient() {
            @Override
            public boolean isValidSlot(String slotId) {
                return true;
            }

            @Override
            public boolean isSlotUnavailable(AdSlot adSlot, boolean fromCache) {
                return false;
            }

            @Override
            public void requestSplash(String codeId, Callback callback) {
                callback.onSuccess(cached);
            }
        };
        final SplashLoadState[] failed = new SplashLoadState[1];
        final CountDownLatch done = new CountDownLatch(1);

        new SplashAdLoader(cache).loadAd(new SplashParams(new AdSlot("splash-slot", 3), "splash-slot", "req-1", new SessionState()),
                new SplashInfoCallback<SplashAdInfo, SplashLoadState>() {
                    @Override
                    public void onSuccess(SplashAdInfo result) {
                        done.countDown();
                    }

                    @Override
                    public void onFailure(SplashLoadState failure) {
                        failed[0] = failure;
                        done.countDown();
                    }
                });

        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertNotNull(failed[0]);
        assertEquals(22, failed[0].getStatus());
        assertEquals(1700000000L, failed[0].getExpireTime());
        assertTrue(failed[0].isCached());
    }
}
