package com.brabedex.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void knowEveryTrack() {
        // The host's media engine: any data source is a playable 1 s track.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new MediaInfo(1000, 0));
    }

    @After
    public void release() {
        UnityGameActivity.stopMusic(context);
        UnityGameActivity.first = false;
    }

    private static MediaPlayer player() throws Exception {
        Field f = UnityGameActivity.class.getDeclaredField("player");
        f.setAccessible(true);
        return (MediaPlayer) f.get(null);
    }

    @Test
    public void startMusicPlaysFromAssetAndLoopsAfterFirstCompletion() throws Exception {
        UnityGameActivity.startMusic(context);
        MediaPlayer player = player();
        assertTrue(player.isPlaying());
        assertFalse(player.isLooping());

        shadowOf(player).invokeCompletionListener();
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());

        UnityGameActivity.stopMusic(context);
        assertNull(player());
        UnityGameActivity.startMusic(context);
        assertNotSame(player, player());
    }

    @Test
    public void prepareMusicPlaysOnceAndPauseOrStopReleasesThePlayer() throws Exception {
        UnityGameActivity.first = true;
        ActivityController<UnityGameActivity> controller = Robolectric.buildActivity(UnityGameActivity.class).setup();
        assertTrue(player().isPlaying());

        controller.pause();
        assertNull(player());

        controller.get().prepareMusic();
        MediaPlayer prepared = player();
        assertNotNull(prepared);
        assertTrue(prepared.isPlaying());
        shadowOf(prepared).invokeCompletionListener();
        assertFalse(prepared.isLooping());

        controller.stop();
        assertNull(player());
    }
}
