package com.bytedance.sdk.openadsdk.core.component.reward.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.reporting.ReportManager;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ReportServer;

/** The reward page's status event reaches the event server with the bound ad's tag and the caller's values. */
@RunWith(RobolectricTestRunner.class)
public class RewardEventReporterTest {
    private ReportServer server;

    @Before
    public void setUp() throws Exception {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        server = new ReportServer();
        System.setProperty(ReportManager.URL_PROPERTY, server.url() + "/events");
    }

    @After
    public void tearDown() {
        System.clearProperty(ReportManager.URL_PROPERTY);
        server.close();
    }

    @Test
    public void aStatusEventIsPostedUnderTheFirstBoundAdsTag() throws Exception {
        RewardEventReporter reporter = new RewardEventReporter(Robolectric.buildActivity(TTBaseVideoActivity.class).get());
        AdModel model = new AdModel();
        model.setLogExtra("reward-log-extra");
        reporter.bind(model, "reward-tag", null);
        reporter.bind(new AdModel(), "later-tag", null);
        reporter.reportStatusEvent("skip-status", 3, "closed-by-user");

        long end = System.currentTimeMillis() + 5000L;
        while (server.requests().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20L);
        }
        assertEquals(1, server.requests().size());
        String body = server.requests().get(0).text();
        assertTrue(body, body.contains("reward-tag"));
        assertTrue(body, body.contains("skip-status"));
        assertTrue(body, body.contains("reward-log-extra"));
        assertTrue(body, body.contains("closed-by-user"));
    }
}
