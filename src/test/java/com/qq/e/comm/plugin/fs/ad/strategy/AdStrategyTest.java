package com.qq.e.comm.plugin.fs.ad.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.InterstitialAd;
import com.qq.e.comm.plugin.adinfo.RewardVideoAdInfo;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.intersitial2.InterstitialStyles;
import com.qq.e.comm.plugin.request.RequestType;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The full-screen ads' strategies: the interstitial's display answers and the reward video's show. */
@RunWith(RobolectricTestRunner.class)
public class AdStrategyTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        PluginManager.getInstance().initialize(app, new JSONObject()
                .put(decrypt_string.decrypt(new int[]{21107, 18, 3, 3, 58, 23}), "1101152570"));
    }

    @Test
    public void interstitialGetsTheUnifiedStrategyWithTheStyleItChose() throws Exception {
        JSONObject node = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{26123, 110, 101, 111, 104, 106, 121, 111}), "Title")
                .put(decrypt_string.decrypt(new int[]{59901, 145, 156, 147, 153, 148, 147, 154, 162, 141, 156, 154, 152}), "Subtitle");
        InterstitialAd ad = new InterstitialAd("1101152570", "pos-1", "trace-1", null, node, RequestType.DEFAULT);

        AdStrategy strategy = AdStrategyFactory.create(ad);

        assertTrue(strategy instanceof UnifiedInterstitialStrategy);
        assertEquals(InterstitialStyles.TITLE_SUBTITLE, strategy.getStyle());
        assertTrue(strategy.isFullScreen());
        assertTrue(strategy.isSupported());
        // No remote duration and no template spec: the interstitial's own default.
        assertEquals(5, strategy.getDuration());
    }

    @Test
    public void rewardVideoShowStartsTheAdActivity() throws Exception {
        RewardVideoAdInfo ad = new RewardVideoAdInfo("1101152570", "pos-2", "trace-2", null, new JSONObject(),
                RequestType.DEFAULT);

        new DefaultAdStrategy(ad).show(app);

        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(decrypt_string.decrypt(new int[]{38702, 77, 65, 67, 0, 95, 95, 0, 75, 0, 79, 74, 93, 0, 126, 65, 92, 90, 92, 79, 71, 90, 111, 106, 111, 77, 90, 71, 88, 71, 90, 87}),
                started.getComponent().getClassName());
        assertEquals("1101152570", started.getStringExtra(decrypt_string.decrypt(new int[]{52827, 58, 43, 43, 50, 63})));
    }
}
