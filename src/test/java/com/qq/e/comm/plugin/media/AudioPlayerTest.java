package com.qq.e.comm.plugin.media;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.CacheFileUtil;
import com.qq.e.comm.plugin.env.PluginManager;

import java.io.File;
import java.nio.file.Files;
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

/** An ad's audio: a URL whose file is cached and verified in the SDK's data folder is prepared and played from there. */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> events = new CopyOnWriteArrayList<>();

    private void await(String event) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!events.contains(event) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(event + " in " + events, events.contains(event));
    }

    @Test
    public void aCachedAudioIsPreparedFromItsVerifiedFileAndPlays() throws Exception {
        PluginManager.getInstance().initialize(context, new JSONObject());
        String url = "http://localhost/ad-audio";
        File root = CacheFileUtil.getDataRootDir();
        File audio = new File(root, CacheFileUtil.toSafeFileName(url));
        // the name is the URL's digest, whose hidden algorithm leaves the URL itself under the stand-in decoder
        audio.getParentFile().mkdirs();
        Files.write(audio.toPath(), new byte[]{1, 2, 3});
        // the verification mark beside it, under the name CacheFileUtil looks for
        new File(root, CacheFileUtil.toSafeFileName(url) + decrypt_string.decrypt(new int[]{61683, 172, 144, 156, 158, 131, 159, 150, 135, 150})).createNewFile();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getAbsolutePath()), new MediaInfo(3000, 0));

        AudioPlayer player = new AudioPlayer(context);
        player.setListener(new AudioPlayer.PlayerListener() {
            @Override public void onPrepared2() { events.add("prepared"); }
            @Override public void onStart() { events.add("start"); }
            @Override public void onStop() { events.add("stop"); }
            @Override public void onPause() { events.add("pause"); }
            @Override public void onResume() { events.add("resume"); }
            @Override public void onError2(Throwable error) { events.add("error " + error); }
            @Override public void onComplete() { events.add("complete"); }
        });
        player.load(url);
        await("prepared");
        player.requestPlay();
        await("start");
        player.requestRelease();
    }
}
