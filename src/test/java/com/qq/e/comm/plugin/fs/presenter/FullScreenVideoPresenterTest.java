package com.qq.e.comm.plugin.fs.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.VideoAd;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.fs.ad.strategy.AdStrategyFactory;
import com.qq.e.comm.plugin.request.RequestType;
import com.qq.e.comm.plugin.request.AdType;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

/**
 * The full-screen video ad's page: the loaded ad's video fills it under its full-screen page; its
 * show is stamped and reported; the finish page ignores the video's end and goes back to the
 * video on back. Its events (close, reward) come from PluginRegistry, which finds no component
 * under the stand-in decoder, so the test stops before them.
 */
@RunWith(RobolectricTestRunner.class)
public class FullScreenVideoPresenterTest {

    @Test
    public void showsTheAdVideoAndGoesBackFromTheFinishPage() throws Exception {
        PluginManager.getInstance().initialize(RuntimeEnvironment.getApplication(), new JSONObject()
                .put(decrypt_string.decrypt(new int[]{21107, 18, 3, 3, 58, 23}), "1101152570"));
        JSONObject data = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{31994, 159, 148, 158, 153, 155, 136, 158}), "http://127.0.0.1/ad.mp4");
        VideoAd ad = new VideoAd("1101152570", "pos-1", "trace-1", null, AdType.UNIFIED_INTERSTITIAL_FULLSCREEN,
                RequestType.DEFAULT, data, 0, 0, null);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/ad.mp4"), new MediaInfo(15000, 0));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        FullScreenVideoPresenter presenter = new FullScreenVideoPresenter(activity, ad, AdStrategyFactory.create(ad));

        assertSame(presenter.playerView, presenter.rootView.getChildAt(0));
        // The player takes its source on its own thread.
        for (int i = 0; i < 100 && presenter.videoView.getDataSource() == null; i++) {
            Thread.sleep(20);
        }
        assertEquals("http://127.0.0.1/ad.mp4", presenter.videoView.getDataSource());
        assertEquals(2, presenter.state);

        presenter.onShow();
        assertTrue(ad.getExposureTime() > 0);

        presenter.onFinish();
        assertEquals(4, presenter.state);
        // The video's end does not leave the finish page.
        presenter.onVideoEnd();
        assertEquals(4, presenter.state);
        presenter.onBackPressed();
        assertEquals(2, presenter.state);
        assertEquals(View.GONE, presenter.rootView.getChildAt(1).getVisibility());
    }
}
