package com.bytedance.sdk.openadsdk.metrics;

import static org.junit.Assert.assertTrue;

import com.bykv.vk.openvk.component.video.api.config.VideoCacheConfig;
import com.bykv.vk.openvk.component.video.api.config.VideoInfo;
import com.bykv.vk.openvk.component.video.api.player.VideoPlayer;
import com.bytedance.sdk.openadsdk.core.AdParser;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.reporting.ReportManager;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.report.payload.PlayState;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ReportServer;

/** A video ad's play, from its start to a progress report, reaches the stats server as events. */
@RunWith(RobolectricTestRunner.class)
public class AdEventReporterTest {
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
    public void aPlaysStartAndProgressArePostedAsEvents() throws Exception {
        AdModel ad = AdParser.parse(new JSONObject().put(AdParser.KEY_CACHE_MODE, 0));
        VideoInfo video = new VideoInfo();
        video.setSourceUrl("http://127.0.0.1/v.mp4");
        VideoCacheConfig config = new VideoCacheConfig("videos", video, null, 0, 0);
        VideoPlayer player = new VideoPlayer() {
        };

        AdEventReporter.reportPlayStart(ad, player, config);
        AdEventReporter.reportVideoProgress(player, new PlayState.Builder().setElapsedTime(5000).setDuration(10000).setPercent(50));

        String start = decrypt_string.decrypt(new int[]{61323, 251, 231, 234, 242, 212, 248, 255, 234, 249, 255});
        String progress = decrypt_string.decrypt(new int[]{32552, 78, 77, 77, 76, 119, 88, 73, 93, 91, 77});
        String all = "";
        long end = System.currentTimeMillis() + 10000L;
        while (!(all.contains(start) && all.contains(progress)) && System.currentTimeMillis() < end) {
            Thread.sleep(20L);
            StringBuilder text = new StringBuilder();
            for (ReportServer.Request request : server.requests()) {
                text.append(request.text());
            }
            all = text.toString();
        }
        assertTrue(all, all.contains(start));
        assertTrue(all, all.contains(progress));
    }
}
