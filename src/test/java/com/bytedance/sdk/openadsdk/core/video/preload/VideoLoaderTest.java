package com.bytedance.sdk.openadsdk.core.video.preload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bykv.vk.openvk.component.video.api.AppContext;
import com.bykv.vk.openvk.component.video.api.config.VideoCacheConfig;
import com.bykv.vk.openvk.component.video.api.config.VideoInfo;
import com.bykv.vk.openvk.component.video.api.preload.PlayerProvider;
import com.bytedance.sdk.component.http.HttpClient;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;

import loopback.LoopbackServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * An ad's video preload, as the feed loader starts it: the SDK's cache preloader fetches the
 * video from the CDN with the loader's 6 s timeouts. Its temporary file opens with a hidden mode
 * (see CacheStarterTest), so the preload ends in onError with the server's status.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoLoaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aVideoIsPreloadedFromTheCdn() throws Exception {
        try (LoopbackServer cdn = new LoopbackServer()) {
            cdn.put("/ad.mp4", new byte[20000]);
            AdSdkContext.setContext(RuntimeEnvironment.getApplication());
            AppContext.setHttpClient(new HttpClient.Builder().build());
            VideoInfo info = new VideoInfo();
            info.setSourceUrl(cdn.url() + "/ad.mp4");
            info.setCacheKey("ad");
            info.setLength(20000);
            info.setBufferSize(20000);
            VideoCacheConfig config = new VideoCacheConfig(folder.newFolder().getPath(), info, null, 0, 0);
            final CountDownLatch ended = new CountDownLatch(1);
            final int[] code = {0};

            VideoLoader.loadVideo(config, new PlayerProvider.PlayerCallback() {
                @Override
                public void onFinish(VideoCacheConfig c, int status) {
                    code[0] = -status;
                    ended.countDown();
                }

                @Override
                public void onError(VideoCacheConfig c, int status, String message) {
                    code[0] = status;
                    ended.countDown();
                }

                @Override
                public void onCancel(VideoCacheConfig c, int status) {
                    ended.countDown();
                }
            });

            assertTrue(ended.await(10, TimeUnit.SECONDS));
            assertEquals(6000, config.getConnectTimeout());
            assertEquals("/ad.mp4", cdn.requests.get(0).path);
            assertEquals(200, code[0]);
        }
    }
}
