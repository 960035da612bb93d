package com.bytedance.sdk.openadsdk.core.component.reward.cache2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bykv.vk.openvk.component.video.api.config.VideoInfo;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.VideoModelHolder;
import com.bytedance.sdk.openadsdk.helper.CacheDirectory;

import loopback.LoopbackServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A reward ad's video is preloaded into the reward video folder from the ad's video address. The
 * downloader's temp file opens with a hidden mode (see LoaderManagerTest), so the test puts the
 * finished file in place itself and checks the loader reports it preloaded.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoLoaderTest {
    private LoopbackServer cdn;

    @Before
    public void setUp() throws Exception {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        cdn = new LoopbackServer();
    }

    @After
    public void tearDown() {
        cdn.close();
    }

    @Test
    public void theRewardVideoIsFetchedFromItsAddressAndAFinishedFileIsReportedPreloaded() throws Exception {
        cdn.put("/reward.mp4", new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        VideoInfo video = new VideoInfo();
        video.setSourceUrl(cdn.url() + "/reward.mp4");
        video.setCacheKey("reward-video");
        VideoModelHolder holder = new VideoModelHolder();
        holder.setPrimaryVideo(video);
        AdModel ad = new AdModel();
        ad.setVideoModelHolder(holder);

        RewardVideoLoader.preloadVideo(false, ad, null);
        long end = System.currentTimeMillis() + 5000L;
        while (cdn.requests.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals("/reward.mp4", cdn.requests.get(0).path);

        File cached = new File(CacheDirectory.getVideoCache(ad.getCacheMode()).getPrimaryDir(), "reward-video");
        Files.write(cached.toPath(), new byte[] {1, 2, 3});
        AtomicReference<Boolean> preloaded = new AtomicReference<>();
        RewardVideoLoader.preloadVideo(false, ad, (success, data) -> preloaded.set(success));
        assertTrue(preloaded.get());
    }
}
