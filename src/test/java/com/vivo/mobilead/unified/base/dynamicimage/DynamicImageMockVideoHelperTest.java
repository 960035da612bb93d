package com.vivo.mobilead.unified.base.dynamicimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.common.decrypt_string;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.player.VideoPlayCallback;
import com.vivo.mobilead.unified.base.image.MockVideoImageView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A dynamic image played as a mock video: bound to its ad it prepares and starts, pauses and
 * resumes with its window's focus, ticks its progress each second and completes at the ad's
 * duration (the cache timeout, in seconds; four, so that a slow start under load is not yet the end).
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicImageMockVideoHelperTest {

    private final List<String> heard = Collections.synchronizedList(new ArrayList<>());

    private final VideoPlayCallback callback = new VideoPlayCallback() {
        public void onVideoPrepared() { heard.add("prepared"); }
        public void onVideoStart() { heard.add("start"); }
        public void onVideoPause() { heard.add("pause"); }
        public void onVideoResume() { heard.add("resume"); }
        public void onVideoProgress(long position, long duration) { heard.add(position + "/" + duration); }
        public void onVideoBufferingStart() { }
        public void onVideoSeek(int position) { }
        public void onVideoError(int what, int extra, String msg) { }
        public void onVideoCompletion() { heard.add("complete"); }
    };

    @Test
    public void playsPausesWithFocusAndCompletesAtTheAdsDuration() throws Exception {
        MockVideoImageView view = new MockVideoImageView(RuntimeEnvironment.getApplication());
        DynamicImageMockVideoHelper helper = new DynamicImageMockVideoHelper(view);
        helper.setPlayerCallback(callback);
        AdInfo ad = new AdInfo();
        JSONObject config = new JSONObject().put(decrypt_string.decrypt(new int[]{3975, 238, 234, 224, 211, 226, 255, 243,
                202, 230, 243, 226, 245, 238, 230, 235, 211, 238, 234, 226}), 4);
        ad.setStrategy(new AdConfig(config, 0, false));

        helper.bindAdInfo(ad);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("prepared", "start"), heard.subList(0, 2));
        assertTrue(helper.isPlaying());
        assertTrue(view.getKeepScreenOn());

        view.onWindowFocusChanged(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(heard.contains("pause"));
        assertFalse(helper.isPlaying());
        view.onWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(heard.contains("resume"));

        for (int i = 0; i < 4000 && !heard.contains("complete"); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(heard.contains("0/4000"));
        assertTrue(heard.contains("3000/4000"));
        assertEquals("complete", heard.get(heard.size() - 1));
        assertFalse(helper.isPlaying());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(view.getKeepScreenOn());
    }
}
