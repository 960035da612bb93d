package com.bytedance.sdk.openadsdk.core.render.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.sdk.openadsdk.core.AdParser;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.reporting.ReportManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import standin.ReportServer;

@RunWith(RobolectricTestRunner.class)
public class ExtraReportTaskTest {
    private ReportServer server;

    @After
    public void tearDown() {
        System.clearProperty(ReportManager.URL_PROPERTY);
        server.close();
    }

    /** An ad that asks for an extra report logs the step's event while its condition is unmet, and lets the steps go on. */
    @Test
    public void anUnmetConditionLogsTheExtraEvent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdSdkContext.setContext(app);
        server = new ReportServer();
        System.setProperty(ReportManager.URL_PROPERTY, server.url() + "/events");
        ExtraReportTask task = new ExtraReportTask(AdParser.parse(new JSONObject()
                .put(AdParser.KEY_EXTRA_REPORT_TYPE, 1)), app);
        task.setEventName("endcard_extra");
        task.setRatio(0.5);
        task.setReportSource(() -> false);

        assertFalse(task.reportAction(new HashMap<>()));

        long end = System.currentTimeMillis() + 5000L;
        while (server.requests().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20L);
        }
        assertEquals(1, server.requests().size());
        String body = server.requests().get(0).text();
        assertTrue(body, body.contains("endcard_extra"));
        assertTrue(body, body.contains("ratio"));
    }
}
