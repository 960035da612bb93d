package com.bytedance.sdk.openadsdk.core.t;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.component.event.api.StoreConfig;
import com.bytedance.sdk.component.request2.RequestManager;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.settings.SdkSettings;
import com.bytedance.sdk.openadsdk.core.telemetry.payload.ReportPayload;
import com.common.decrypt_string;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The SDK's own reports go into the event log: the sink builds the report and sets up the SDK's
 * channel (its network manager and database) with the event log. The channel is then looked up
 * under differently encoded keys (hidden strings), so the report stops there.
 */
@RunWith(RobolectricTestRunner.class)
public class EventLogSinkTest {
    @Before
    public void setUp() {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
    }

    private CountDownLatch send(String type, boolean sampled) {
        final CountDownLatch built = new CountDownLatch(1);
        EventLog.sink().report(() -> {
            built.countDown();
            return ReportPayload.create().setType(type);
        }, type, sampled);
        return built;
    }

    @Test
    public void aReportIsBuiltAndTheSdksChannelIsRegisteredWithTheEventLog() throws Exception {
        assertTrue(send("load_result", false).await(10, TimeUnit.SECONDS));

        String key = decrypt_string.decrypt(new int[]{55736, 219, 203, 210});
        long end = System.currentTimeMillis() + 10000L;
        while (RequestManager.isUninitialized(key) && System.currentTimeMillis() < end) {
            Thread.sleep(20L);
        }
        StoreConfig channel = RequestManager.getConfig(key);
        assertNotNull(channel);
        assertTrue(channel.getNetworkManager() instanceof EventLogNetwork);
        assertEquals(EventLogTables.INSTANCE, channel.getListener());
    }

    @Test
    public void aTypeSampledAtRateZeroIsDroppedWhenSamplingApplies() throws Exception {
        AdSdkContext.getSettings().update(new JSONObject()
                .put(SdkSettings.KEY_SAMPLE_RATES, new JSONObject().put("rare", 0.0).put("half", 0.5)));

        assertFalse(send("rare", true).await(2, TimeUnit.SECONDS));
        assertTrue(send("rare", false).await(10, TimeUnit.SECONDS));
        assertTrue(send("unnamed", true).await(10, TimeUnit.SECONDS));
    }
}
