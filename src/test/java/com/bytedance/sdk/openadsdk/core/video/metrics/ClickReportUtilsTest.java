package com.bytedance.sdk.openadsdk.core.video.metrics;

import static org.junit.Assert.assertEquals;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.AdTrackingInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ReportServer;

/** A click into an ad's live room is reported to the address the caller gives. */
@RunWith(RobolectricTestRunner.class)
public class ClickReportUtilsTest {

    @Before
    public void setUp() {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aLiveAdsClickIsPostedWithItsRoomAndTheTrackingRequest() throws Exception {
        try (ReportServer server = new ReportServer()) {
            AdModel noRoom = new AdModel();
            ClickReportUtils.reportLiveClick(server.url() + "/live", noRoom, 1000L);

            AdModel model = new AdModel();
            model.setRequestId("model-request");
            model.setTrackingInfo(new AdTrackingInfo("123", "tracking-request", "anchor"));
            ClickReportUtils.reportLiveClick(server.url() + "/live", model, 5000L);

            long end = System.currentTimeMillis() + 5000L;
            while (server.requests().isEmpty() && System.currentTimeMillis() < end) {
                Thread.sleep(20L);
            }
            Thread.sleep(200L);
            assertEquals(1, server.requests().size());
            JSONObject body = new JSONObject(server.requests().get(0).text());
            assertEquals(123L, body.getLong("room_id"));
            assertEquals("tracking-request", body.getString("request_id"));
            assertEquals(5000L, body.getLong("duration"));
            assertEquals("click", body.getString("action_type"));
        }
    }
}
