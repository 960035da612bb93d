package com.bytedance.sdk.openadsdk.core.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.reporting.ReportManager;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ReportServer;

/** An ad's event reaches the event server with its tag, label, log extra and the caller's extra. */
@RunWith(RobolectricTestRunner.class)
public class AdEventLoggerTest {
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
    public void anAdsEventIsPostedWithItsTagLabelLogExtraAndExtra() throws Exception {
        AdModel model = new AdModel();
        model.setLogExtra("server-log-extra");
        AdEventLogger.logEvent(model, "feed-tag", "shown-label", new JSONObject().put("percent", 42));

        long end = System.currentTimeMillis() + 5000L;
        while (server.requests().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20L);
        }
        assertEquals(1, server.requests().size());
        String body = server.requests().get(0).text();
        assertTrue(body, body.contains("feed-tag"));
        assertTrue(body, body.contains("shown-label"));
        assertTrue(body, body.contains("server-log-extra"));
        assertTrue(body, body.contains("percent"));
    }
}
