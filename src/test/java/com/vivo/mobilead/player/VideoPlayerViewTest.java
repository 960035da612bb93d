package com.vivo.mobilead.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.cache2.ImageCacheManager;
import com.vivo.mobilead.manager.VivoAdHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.AdServerStandIn;

/**
 * The player that shows an ad's still image as a video: the image loaded is its prepared frame,
 * then it starts, ticks its progress each second, and completes at the ad's duration; an image
 * that can't be loaded is a video error.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerViewTest {

    private final List<String> heard = Collections.synchronizedList(new ArrayList<>());
    private String base;

    private final VideoPlayCallback callback = new VideoPlayCallback() {
        public void onVideoPrepared() { heard.add("prepared"); }
        public void onVideoStart() { heard.add("start"); }
        public void onVideoPause() { heard.add("pause"); }
        public void onVideoResume() { heard.add("resume"); }
        public void onVideoProgress(long position, long duration) { heard.add(position + "/" + duration); }
        public void onVideoBufferingStart() { }
        public void onVideoSeek(int position) { }
        public void onVideoError(int what, int extra, String msg) { heard.add("error " + what); }
        public void onVideoCompletion() { heard.add("complete"); }
    };

    @Before
    public void setUp() throws Exception {
        base = AdServerStandIn.start();
        VivoAdHelper.from().init(RuntimeEnvironment.getApplication(), "app");
        ImageCacheManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    private void waitFor(String event) throws InterruptedException {
        for (int i = 0; i < 150 && !heard.contains(event); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    private VideoPlayerView playedToItsEnd() throws Exception {
        VideoPlayerView player = new VideoPlayerView(RuntimeEnvironment.getApplication());
        player.setMediaCallback(callback);
        AdInfo ad = new AdInfo();
        ad.setNativeInfo(new AdDetail(new JSONObject().put(decrypt_string.decrypt(new int[]{27379, 149, 154, 159,
                150, 166, 129, 159, 128}), new JSONArray().put(base + "/material/" + System.nanoTime() + ".png"))));
        ad.setStrategy(new AdConfig(new JSONObject().put(decrypt_string.decrypt(new int[]{3975, 238, 234, 224, 211,
                226, 255, 243, 202, 230, 243, 226, 245, 238, 230, 235, 211, 238, 234, 226}), 1), 0, false));

        player.bindAdData(ad);
        waitFor("complete");
        return player;
    }

    @Test
    public void stillImagePlaysAsAVideoToItsEnd() throws Exception {
        VideoPlayerView player = playedToItsEnd();

        assertEquals(List.of("prepared", "start", "0/1000", "complete"), heard);
        assertNotNull(player.getChildAt(0).getBackground());
        assertEquals(View.GONE, player.coverView.getVisibility());
        assertFalse(player.isActive());
    }

    @Test
    public void startedAgainAfterItsEndItPlaysFromTheStart() throws Exception {
        VideoPlayerView player = playedToItsEnd();
        heard.clear();
        player.startPlayback();
        waitFor("complete");

        assertEquals(List.of("start", "0/1000", "complete"), heard);
    }

    @Test
    public void imageThatCannotLoadIsAVideoError() throws Exception {
        VideoPlayerView player = new VideoPlayerView(RuntimeEnvironment.getApplication());
        player.setMediaCallback(callback);
        AdInfo ad = new AdInfo();
        ad.setNativeInfo(new AdDetail(new JSONObject().put(decrypt_string.decrypt(new int[]{27379, 149, 154, 159,
                150, 166, 129, 159, 128}), new JSONArray().put(base + "/gone/" + System.nanoTime() + ".png"))));

        player.bindAdData(ad);
        waitFor("error 40214");

        assertTrue(heard.contains("error 40214"));
        assertFalse(heard.contains("start"));
    }
}
