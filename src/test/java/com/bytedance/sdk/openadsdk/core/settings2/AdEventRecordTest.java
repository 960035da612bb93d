package com.bytedance.sdk.openadsdk.core.settings2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.ad.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.reporting.ReportManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ReportServer;

/** A failed load's record is posted to the stats server under its slot, with its code and message. */
@RunWith(RobolectricTestRunner.class)
public class AdEventRecordTest {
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
    public void aFailedLoadsRecordIsPostedUnderItsSlot() throws Exception {
        AdEventRecord record = new AdEventRecord();
        record.setResource(new AdSlot("slot-42", 1));
        record.setCode(-3);
        record.setMessage("no-fill-message");
        AdEventRecord.report(record);

        long end = System.currentTimeMillis() + 10000L;
        while (server.requests().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20L);
        }
        assertEquals(1, server.requests().size());
        String body = server.requests().get(0).text();
        assertTrue(body, body.contains("slot-42"));
        assertTrue(body, body.contains("no-fill-message"));
    }
}
