package com.qq.e.comm.plugin.fs.monitor;

import static org.junit.Assert.assertEquals;

import com.qq.e.comm.plugin.video.PlayState;
import com.qq.e.comm.plugin.video.player.VideoPlayer;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The full-screen video's progress reaches its observers, as paused while the monitor is paused. */
@RunWith(RobolectricTestRunner.class)
public class PlayProgressMonitorTest {

    @Test
    public void observersHearThePlayersProgressAndThePausedState() {
        VideoPlayer player = (VideoPlayer) Proxy.newProxyInstance(VideoPlayer.class.getClassLoader(),
                new Class<?>[]{VideoPlayer.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getDuration": return 30000;
                        case "getCurrentPosition": return 1200;
                        case "getVideoState": return PlayState.PLAYING;
                        default: return null;
                    }
                });
        final List<String> heard = new ArrayList<>();
        ProgressObserver observer = (state, duration, position) -> {
            heard.add(state + " " + duration + " " + position);
            return true;
        };
        PlayProgressMonitor monitor = new PlayProgressMonitor();
        monitor.addObserver(observer);
        monitor.attachPlayer(player);
        ShadowLooper.idleMainLooper();
        monitor.setPaused(true);
        ShadowLooper.idleMainLooper();

        assertEquals("PLAYING 30000 1200", heard.get(0));
        assertEquals("PAUSED 30000 1200", heard.get(heard.size() - 1));
        monitor.reset();
    }
}
