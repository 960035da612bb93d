package com.bytedance.sdk.openadsdk.core.ad.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EndCardReporterTest {

    /** With a view bound, the end card's show opens the market for the ad's app and goes on; without one it is stopped. */
    @Test
    public void opensTheMarketForTheAdsAppOnlyWithABoundView() {
        Application app = RuntimeEnvironment.getApplication();
        AdSdkContext.setContext(app);
        AdModel ad = new AdModel();
        ad.setPackageName("com.example.shop");
        EndCardReporter reporter = new EndCardReporter();
        reporter.startTime = ad;

        Map<String, Object> results = new HashMap<>();
        assertTrue(reporter.interceptShow(results));
        assertTrue(results.isEmpty());

        reporter.bindAd(new View(app));
        assertFalse(reporter.interceptShow(results));
        assertEquals(2, results.size());
        Intent market = shadowOf(app).getNextStartedActivity();
        assertNotNull(market);
        assertTrue(market.getDataString().endsWith("com.example.shop"));
    }
}
