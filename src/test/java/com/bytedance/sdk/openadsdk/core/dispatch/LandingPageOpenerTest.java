package com.bytedance.sdk.openadsdk.core.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.core.AdRequester;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.ReportInfo2;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.ReportServer;

/** An ad's click info asks the ad server for its landing page and opens the link it answers. */
@RunWith(RobolectricTestRunner.class)
public class LandingPageOpenerTest {
    private ReportServer server;

    @After
    public void tearDown() {
        System.clearProperty(AdRequester.URL_PROPERTY);
        if (server != null) {
            server.close();
        }
    }

    @Test
    public void theServersLandingLinkIsOpened() throws Exception {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        server = new ReportServer();
        System.setProperty(AdRequester.URL_PROPERTY, server.url());
        server.answer("/landing", 200, new JSONObject()
                .put(decrypt_string.decrypt(new int[]{21502, 141, 157, 150, 155, 147, 155}), "shop://item/7").toString());

        ReportInfo2 clickInfo = new ReportInfo2();
        clickInfo.setType(2);
        clickInfo.setName("shop");
        AdModel ad = new AdModel();
        ad.setClickInfo(clickInfo);

        final CountDownLatch opened = new CountDownLatch(1);
        boolean started = new LandingPageOpener(ad, RuntimeEnvironment.getApplication()).tryOpenLanding(new LandingPageOpener.OpenCallback() {
            @Override
            public void onSuccess() {
                opened.countDown();
            }

            @Override
            public void onFailure() {
            }
        });

        assertTrue(started);
        assertTrue(opened.await(5, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("shop://item/7", intent.getDataString());
        assertEquals(1, clickInfo.getCount());
        assertEquals("/landing", server.requests().get(0).path);
    }
}
