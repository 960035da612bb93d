package com.bytedance.sdk.openadsdk.core.component.splash.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bykv.vk.openvk.component.video.api.config.VideoCacheConfig;
import com.bykv.vk.openvk.component.video.api.config.VideoInfo;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.component.splash.load.callback.SplashInfoCallback;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashAdResult;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashLoadState;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashRequest;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.VideoModelHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

/** A video splash whose video is in the video cache is handed on as a video at once. */
@RunWith(RobolectricTestRunner.class)
public class SplashVideoFetcherTest {

    @Test
    public void aCachedSplashVideoIsHandedOnAtOnceAndAMissingOneFails() throws Exception {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        VideoInfo video = new VideoInfo();
        video.setSourceUrl("http://127.0.0.1:9/splash.mp4");
        video.setCacheKey("splash-video");
        VideoModelHolder holder = new VideoModelHolder();
        holder.setPrimaryVideo(video);
        AdModel ad = new AdModel();
        ad.setVideoModelHolder(holder);
        // The fetcher looks the video up where the splash player's config (not a preload) puts it.
        VideoCacheConfig config = VideoModelHolder.createPlayerInfo(3, ad);
        File cached = new File(config.getName(), config.getCacheKey());
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});

        AtomicReference<SplashAdResult> ok = new AtomicReference<>();
        AtomicReference<SplashLoadState> failed = new AtomicReference<>();
        SplashInfoCallback<SplashAdResult, SplashLoadState> callback = new SplashInfoCallback<SplashAdResult, SplashLoadState>() {
            @Override
            public void onSuccess(SplashAdResult result) {
                ok.set(result);
            }

            @Override
            public void onFailure(SplashLoadState failure) {
                failed.set(failure);
            }
        };
        new SplashVideoFetcher().requestSplash(new SplashRequest(ad, 3, 7, video, false, null, 0L), callback);
        assertNotNull(ok.get());
        assertTrue(ok.get().hasVideo());

        // A request without a video fails as ad type 2 and nothing is fetched.
        new SplashVideoFetcher().requestSplash(new SplashRequest(ad, 3, 7, null, false, null, 0L), callback);
        assertNotNull(failed.get());
        assertEquals(2, failed.get().getAdType());
    }
}
