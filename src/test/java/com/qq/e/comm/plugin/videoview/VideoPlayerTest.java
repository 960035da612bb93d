package com.qq.e.comm.plugin.videoview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.VideoAd;
import com.qq.e.comm.plugin.adview.PlayerListener;
import com.qq.e.comm.plugin.dynamiclayout.GlobalConfig;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.gdtnativead.media.NativeAdView;
import com.qq.e.comm.plugin.gdtnativead.webview.OverlayHelper;
import com.qq.e.comm.plugin.install.ActionReport;
import com.qq.e.comm.plugin.request.RequestType;
import com.qq.e.comm.plugin.request.AdType;
import com.qq.e.comm.plugin.widget.SpinnerView;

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

/**
 * A native ad's video in its layout's player view: the ad's file plays through the SDK's player,
 * pauses, goes on to its end, and the end card shows; the listener hears each step as its code.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Integer> events = new CopyOnWriteArrayList<>();
    private final List<String> endCard = new CopyOnWriteArrayList<>();

    private void await(int code) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!events.contains(code) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(code + " in " + events, events.contains(code));
    }

    @Test
    public void theAdsVideoPlaysPausesEndsAndShowsItsEndCard() throws Exception {
        PluginManager.getInstance().initialize(context, new JSONObject());
        File video = new File(context.getCacheDir(), "ad.mp4");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getAbsolutePath()), new MediaInfo(2000, 0));
        // the ad's video URL, under the key its loader reads
        JSONObject data = new JSONObject().put(decrypt_string.decrypt(new int[]{31994, 159, 148, 158, 153, 155, 136, 158}),
                video.getAbsolutePath());
        VideoAd ad = new VideoAd("1101152570", "pos-1", "trace-1", null, AdType.NATIVE, RequestType.DEFAULT, data, 0, 0, null);
        NativeAdView adView = new NativeAdView(context, 0, null, true, true);
        GlobalConfig.ContentView playerView = new GlobalConfig.ContentView(context);
        playerView.setPlayer(adView);
        OverlayHelper card = new OverlayHelper() {
            @Override public View getView() { return null; }
            @Override public void setListener(Listener listener) { }
            @Override public boolean show() { endCard.add("shown"); return true; }
            @Override public void dismiss() { endCard.add("dismissed"); }
            @Override public void destroy() { endCard.add("destroyed"); }
        };
        PlayerListener listener = new PlayerListener() {
            @Override public void onMessage(String message) { }
            @Override public void onEvent(int code, int... args) { events.add(code); }
            @Override public void onStateChange(boolean invisible) { }
            @Override public void onSkipped() { }
            @Override public void onClosed() { }
            @Override public void onClick(ActionReport actionReport) { }
            @Override public void onShow() { }
        };
        VideoPlayer player = new VideoPlayer(null, playerView, adView, playerView, card, new SpinnerView(context),
                null, ad, true, listener);
        List<String> starts = new CopyOnWriteArrayList<>();
        player.setPlayStartListener(() -> starts.add("start"));

        await(VideoPlayer.EVENT_READY);
        adView.getPlayer().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 180);
        await(VideoPlayer.EVENT_START);
        assertEquals(2000, player.getDuration());
        player.pause();
        await(VideoPlayer.EVENT_PAUSE);

        adView.play();
        await(VideoPlayer.EVENT_RESUME);
        await(VideoPlayer.EVENT_COMPLETE);
        assertEquals("[dismissed, shown]", endCard.toString());
        assertEquals(1, starts.size());
        player.release();
    }
}
