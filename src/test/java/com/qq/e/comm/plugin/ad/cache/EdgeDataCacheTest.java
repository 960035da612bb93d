package com.qq.e.comm.plugin.ad.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adload.ItemBatch;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.request.AdType;
import com.qq.ads.comm.plugin.util.CacheFileUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** A position's ad cache: a stored batch is served item by item. */
@RunWith(RobolectricTestRunner.class)
public class EdgeDataCacheTest {
    private static final String POS_ID = "cache-pos-1";

    @Before
    public void setUp() throws Exception {
        PluginManager.getInstance().initialize(RuntimeEnvironment.getApplication(), new JSONObject()
                .put(decrypt_string.decrypt(new int[]{21107, 18, 3, 3, 58, 23}), "1101152570"));
    }

    private static JSONObject ad(String id, long startTime) throws Exception {
        return new JSONObject()
                .put(decrypt_string.decrypt(new int[]{28409, 141, 139, 152, 154, 156, 144, 157}), id)
                .put(decrypt_string.decrypt(new int[]{23303, 102, 99, 68, 102, 100, 111, 98, 99, 83, 110, 106, 98}), startTime);
    }

    private static EdgeDataCache loadedCache() throws Exception {
        EdgeDataCache cache = new EdgeDataCache(POS_ID, new ReportParams(), AdType.SPLASH);
        for (int i = 0; i < 200 && !cache.isInitialized(); i++) {
            Thread.sleep(10);
        }
        assertTrue(cache.isInitialized());
        return cache;
    }

    private static CacheItem next(EdgeDataCache cache) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<CacheItem> result = new AtomicReference<>();
        cache.dispatchNext(new com.qq.e.comm.plugin.request.AdParams(), new EdgeDataCache.LoadListener() {
            @Override
            public void onSuccess(CacheItem item) {
                result.set(item);
                done.countDown();
            }

            @Override
            public void onFailure(CacheItem item) {
                result.set(item);
                done.countDown();
            }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        return result.get();
    }

    @Test
    public void storedAdsAreServedInOrderSkippingExpiredOnesEachOncePerBatch() throws Exception {
        CacheFileUtil.getFileUnderDataDir(POS_ID).delete();
        EdgeDataCache cache = loadedCache();
        CopyOnWriteArrayList<JSONObject> ads = new CopyOnWriteArrayList<>();
        ads.add(ad("expired", 0));
        ads.add(ad("fresh", System.currentTimeMillis()));
        // Saving the batch to the position's file stops at the charset a hidden string names.
        cache.storeBatch(new ItemBatch(ads));

        assertEquals(2, cache.getSize());
        CacheItem first = next(cache);
        assertEquals("fresh", first.getData().optString(
                decrypt_string.decrypt(new int[]{28409, 141, 139, 152, 154, 156, 144, 157})));
        CacheItem second = next(cache);
        assertNull(second.getData());
        assertEquals(2, second.getRetryCount());
    }
}
