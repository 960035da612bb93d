package com.qq.e.comm.plugin.video.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.SystemClock;

import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.video.PlayState;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

/** An ad's video player: a file is prepared on the player's thread and plays once the view has a surface. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerViewTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> events = new CopyOnWriteArrayList<>();

    private final VideoPlayer.VideoListener listener = new VideoPlayer.VideoListener() {
        @Override public void onVideoReady() { events.add("ready"); }
        @Override public void onVideoStart() { events.add("start"); }
        @Override public void onVideoResume() { events.add("resume"); }
        @Override public void onVideoPause() { events.add("pause"); }
        @Override public void onVideoStop() { events.add("stop"); }
        @Override public void onVideoComplete() { events.add("complete"); }
        @Override public void onVideoError(int code, Exception e) { events.add("error " + code); }
        @Override public void onVideoRelease() { events.add("release"); }
        @Override public void onBufferingStart() { }
        @Override public void onBufferingEnd() { }
    };

    private void await(String event) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!events.contains(event) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(event + " in " + events, events.contains(event));
    }

    @Test
    public void aFileIsPreparedAndPlaysOnceTheViewHasASurfaceThenPauses() throws Exception {
        PluginManager.getInstance().initialize(context, new JSONObject());
        File video = new File(context.getCacheDir(), "ad.mp4");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getAbsolutePath()), new MediaInfo(5000, 0));
        VideoPlayerView player = new VideoPlayerView(context, VideoType.DEFAULT);
        player.setListener(listener);

        player.setDataSource(video.getAbsolutePath());
        player.play();
        await("ready");
        assertEquals(PlayState.PREPARED, player.getVideoState());

        player.onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 180);
        await("start");
        assertEquals(PlayState.PLAYING, player.getVideoState());
        assertTrue(player.isPlaying());

        player.pause();
        await("pause");
        assertEquals(PlayState.PAUSED, player.getVideoState());
        player.free();
        await("release");
    }

    @Test
    public void aSourceThePlayerCannotOpenIsAnErrorAndPlayDoesNotStartIt() throws Exception {
        PluginManager.getInstance().initialize(context, new JSONObject());
        VideoPlayerView player = new VideoPlayerView(context, VideoType.DEFAULT);
        player.setListener(listener);

        player.setDataSource(new File(context.getCacheDir(), "missing.mp4").getAbsolutePath());
        await("error 5003");
        assertEquals(PlayState.ERROR, player.getVideoState());

        player.play();
        player.free();
        await("release");
        assertTrue(events.toString(), !events.contains("start"));
    }
}
