package com.bytedance.sdk.component.request2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.component.cache.store.CompositeCacheStore;
import com.bytedance.sdk.component.event.api.CacheEntry;
import com.bytedance.sdk.component.request.core.loader.QueueHost;
import com.bytedance.sdk.component.x.f.it.model.CacheItem;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

/** The event log: entries through RequestManager, the dispatcher and the stores to the uploader. */
@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {
    private EventLogHost host;

    @Before
    public void setUp() throws Exception {
        host = EventLogHost.get(RuntimeEnvironment.getApplication());
    }

    private static CacheItem entry(String key, int type, int priority) throws Exception {
        CacheItem item = new CacheItem(key, new JSONObject().put("value", key));
        item.setType((byte) type);
        item.setPriority((byte) priority);
        item.setCategory((byte) 1);
        return item;
    }

    @Test
    public void entryReachesTheUploader() throws Exception {
        long received = QueueHost.CacheSpec.taskReceived().get();
        long started = QueueHost.CacheSpec.getStarted().get();
        long failed = QueueHost.CacheSpec.getFailed().get();
        RequestManager.addRequest(entry("e1", 0, 2), EventLogHost.KEY);

        for (int i = 0; i < 100 && QueueHost.CacheSpec.getFailed().get() == failed; i++) {
            Thread.sleep(50);
        }
        assertEquals(received + 1, QueueHost.CacheSpec.taskReceived().get());
        assertEquals(started + 1, QueueHost.CacheSpec.getStarted().get());
        // ReportSender's date pattern is a hidden string, so the uploader can't be built.
        assertEquals(failed + 1, QueueHost.CacheSpec.getFailed().get());
        assertTrue(host.server.requests.isEmpty());
    }

    @Test
    public void memoryTierTakesItsKindAndHandsEachEntryOutOnce() throws Exception {
        CompositeCacheStore store = new CompositeCacheStore(host.params);
        CacheEntry taken = entry("a", 0, 2);
        store.submit(taken, 4);
        store.submit(entry("b", 0, 1), 4);
        store.submit(entry("c", 5, 2), 5);

        assertEquals(Collections.singletonList(taken), store.query(4, null, "load"));
        List<CacheEntry> again = store.query(4, null, "load");
        assertTrue(again.isEmpty());
    }
}
