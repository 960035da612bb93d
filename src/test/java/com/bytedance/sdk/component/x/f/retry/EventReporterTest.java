package com.bytedance.sdk.component.x.f.retry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.component.request2.EventLogHost;
import com.bytedance.sdk.component.request2.RequestManager;
import com.common.decrypt_string;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;

/** Tracking URLs through RequestManager.sendRequest to the host's request. */
@RunWith(RobolectricTestRunner.class)
public class EventReporterTest {
    // The URL prefix and the device-id token that EventReporter looks for.
    private static final String PREFIX = decrypt_string.decrypt(new int[]{2433, 233, 245, 245, 241, 187, 174, 174});
    private static final String ID_TOKEN = decrypt_string.decrypt(new int[]{45748, 207, 225, 253, 240, 201});

    private Map<String, String> awaitTracked(EventLogHost host, int count) throws InterruptedException {
        for (int i = 0; i < 100 && host.tracked.size() < count; i++) {
            Thread.sleep(50);
        }
        assertEquals(count, host.tracked.size());
        return host.tracked.get(count - 1);
    }

    @Test
    public void trackingUrlIsSentWithTheDeviceId() throws Exception {
        EventLogHost host = EventLogHost.get(RuntimeEnvironment.getApplication());
        host.tracked.clear();
        host.trackCode = 200;
        RequestManager.sendRequest(EventLogHost.KEY, "dev42",
                Collections.singletonList(PREFIX + "track?id=" + ID_TOKEN), false,
                Collections.singletonMap("k", "v"));

        Map<String, String> request = awaitTracked(host, 1);
        assertEquals(PREFIX + "track?id=dev42", request.get("url"));
        assertTrue(request.containsValue("{\"k\":\"v\"}"));
    }

    @Test
    public void otherSchemesAreNotSent() throws Exception {
        EventLogHost host = EventLogHost.get(RuntimeEnvironment.getApplication());
        host.tracked.clear();
        RequestManager.sendRequest(EventLogHost.KEY, "dev42",
                Collections.singletonList("ftp://127.0.0.1/track"), false, null);
        Thread.sleep(300);
        assertTrue(host.tracked.isEmpty());
    }

    @Test
    public void failedSendUsesOneAttempt() throws Exception {
        EventLogHost host = EventLogHost.get(RuntimeEnvironment.getApplication());
        host.tracked.clear();
        host.sendResults.clear();
        host.trackCode = 500;
        RequestManager.sendRequest(EventLogHost.KEY, "dev42",
                Collections.singletonList(PREFIX + "fail"), false, null);

        awaitTracked(host, 1);
        for (int i = 0; i < 100 && host.sendResults.isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertFalse(host.sendResults.isEmpty());
        assertTrue(host.sendResults.get(0).startsWith("false:500:"));
        host.trackCode = 200;
    }
}
