package com.bykv.vk.openvk.component.video.cache2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bykv.vk.openvk.component.video.api.AppContext;
import com.bykv.vk.openvk.component.video.api.config.VideoCacheConfig;
import com.bykv.vk.openvk.component.video.api.config.VideoInfo;
import com.bykv.vk.openvk.component.video.api.preload.PlayerProvider;
import com.bytedance.sdk.component.http.HttpClient;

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
 * The SDK's own preload asks the CDN for the video through the host's HTTP client. The temporary
 * file opens with a hidden mode, so under the stand-in decoder every download ends in onError
 * with the server's status once it has answered.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheStarterTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void preloadFetchesTheVideoFromTheCdn() throws Exception {
        try (LoopbackServer cdn = new LoopbackServer()) {
            cdn.put("/v.mp4", new byte[20000]);
            AppContext.setHttpClient(new HttpClient.Builder().build());
            VideoInfo info = new VideoInfo();
            info.setSourceUrl(cdn.url() + "/v.mp4");
            info.setCacheKey("v2");
            info.setLength(20000);
            VideoCacheConfig config = new VideoCacheConfig(folder.newFolder().getPath(), info, null, 0, 0);
            CountDownLatch ended = new CountDownLatch(1);
            int[] code = {0};
            new CacheStarter().preload(RuntimeEnvironment.getApplication(), config, new PlayerProvider.PlayerCallback() {
                @Override public void onFinish(VideoCacheConfig c, int status) {
                    ended.countDown();
                }

                @Override public void onError(VideoCacheConfig c, int status, String message) {
                    code[0] = status;
                    ended.countDown();
                }

                @Override public void onCancel(VideoCacheConfig c, int status) {
                    ended.countDown();
                }
            });
            assertTrue(ended.await(10, TimeUnit.SECONDS));
            assertEquals(1, cdn.requests.size());
            assertEquals("/v.mp4", cdn.requests.get(0).path);
            assertEquals(200, code[0]);
            assertTrue(CacheManager2.loaders.isEmpty());
        }
    }
}
