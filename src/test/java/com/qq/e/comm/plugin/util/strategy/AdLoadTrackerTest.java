package com.qq.e.comm.plugin.util.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.request.RequestType;
import com.qq.e.comm.plugin.request.AdType;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

/** The video preload tracker: an ad whose video is not longer than the minimum is never extended. */
@RunWith(RobolectricTestRunner.class)
public class AdLoadTrackerTest {

    @Test
    public void anAdWithoutALongVideoStaysInactiveAndAsksForNoPreload() throws Exception {
        PluginManager.getInstance().initialize(RuntimeEnvironment.getApplication(), new JSONObject()
                .put(decrypt_string.decrypt(new int[]{21107, 18, 3, 3, 58, 23}), "1101152570"));
        // Tracking switched on for every ad (status 1).
        PluginManager.getInstance().getDataCache().put(
                decrypt_string.decrypt(new int[]{2664, 30, 10, 29, 14, 14, 13, 26, 41, 12, 60, 17, 24, 13}), 1);
        AdInfo2 ad = new AdInfo2("1101152570", "ad-1", null, "trace-1", AdType.REWARDVIDEOAD,
                new JSONObject(), RequestType.DEFAULT);
        AtomicInteger requests = new AtomicInteger();

        AdLoadTracker tracker = new AdLoadTracker(ad, (t, ratio) -> requests.incrementAndGet());
        tracker.onProgress(15000, 0, 100);

        assertFalse(tracker.isActive());
        assertEquals(0, requests.get());
    }
}
