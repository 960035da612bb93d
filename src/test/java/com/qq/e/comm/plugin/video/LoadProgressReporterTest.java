package com.qq.e.comm.plugin.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

/**
 * The video load statistics: a load that reaches the first-load threshold is stopped, and after a
 * state change the (unset) later threshold lets it go on. The end report goes to the report
 * database, whose SQL is hidden, so the test stops at the end call.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadProgressReporterTest {

    @Test
    public void theFirstLoadStopsAtItsThresholdAndALaterOneGoesOn() throws Exception {
        PluginManager.getInstance().initialize(RuntimeEnvironment.getApplication(), new JSONObject()
                .put(decrypt_string.decrypt(new int[]{21107, 18, 3, 3, 58, 23}), "1101152570"));
        // The first-load setting names a config whose value is 5 (5000 bytes).
        PluginManager.getInstance().getDataCache().put(
                decrypt_string.decrypt(new int[]{20148, 209, 194, 196, 214, 208}), "firstLoadConfig");
        PluginManager.getInstance().getDataCache().put("firstLoadConfig", 5);
        AdInfo2 ad = new AdInfo2("1101152570", "ad-1", null, "trace-1", AdType.REWARDVIDEOAD,
                null, RequestType.DEFAULT);
        int[] timeouts = new int[1];
        LoadProgressReporter reporter = new LoadProgressReporter(ad, false) {
            @Override
            public void onTimeout() {
                timeouts[0]++;
            }
        };

        assertTrue(reporter.onLoadProgress(4000, null, 2F));
        assertFalse(reporter.onLoadProgress(5000, null, 2F));
        assertEquals(1, timeouts[0]);

        reporter.onStateChanged(1, 300, 0);
        assertTrue(reporter.onLoadProgress(50000, null, 0.5F));
        assertEquals(1, timeouts[0]);
        reporter.onLoadEnd(0, 7);
    }
}
