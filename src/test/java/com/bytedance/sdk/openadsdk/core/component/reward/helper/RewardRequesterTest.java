package com.bytedance.sdk.openadsdk.core.component.reward.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.ad.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.core.AdRequester;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.component.reward.RewardVideoAd;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.settings2.SettingsStore;
import com.bytedance.sdk.openadsdk.external.api.ad.load.AdLoadListener;
import com.bytedance.sdk.openadsdk.model.api.response.AdResponse;

import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.ReportServer;

/**
 * A reward video load as a host starts it (RewardRequester.startRewardVideo): the slot's ad comes
 * from the ad server on this machine to the host's load listener, and showing it opens the reward
 * video page. With the cache settings' default batch (1) the cache and the network race through
 * RewardTaskRunner, whose choice of thread (VideoNetUtils) fails to load at a hidden charset name,
 * so the loaded ad is taken with a batch of 0 (the settings answer built with the tokens the
 * settings read); a refused load goes the default way.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardRequesterTest {
    private ReportServer server;
    private final List<Object> heard = new CopyOnWriteArrayList<>();

    private final RewardListener listener = new RewardListener(new AdLoadListener(null) {
        @Override
        public void onAdLoaded(AdResponse ad) {
            heard.add(ad);
        }

        @Override
        public void onError(int code, String message) {
            heard.add(code + " " + message);
        }
    });

    @Before
    public void setUp() throws Exception {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        server = new ReportServer();
        System.setProperty(AdRequester.URL_PROPERTY, server.url() + "/ads");
    }

    /** The reward cache settings (the secondary limits) with the given batch size. */
    private static void rewardCacheBatch(Integer batch) throws Exception {
        JSONObject limits = new JSONObject();
        if (batch != null) {
            limits.put(decrypt_string.decrypt(new int[]{61890, 177, 182, 173, 176, 167, 157, 182, 187, 178, 167}), batch);
        }
        JSONObject parent = new JSONObject().put(decrypt_string.decrypt(new int[]{45228, 207, 205, 207, 196, 201, 243, 223, 216, 222, 205, 216, 201, 203, 213, 243, 202, 217, 192, 192}), limits);
        SettingsStore.parseSettings(new JSONObject().put(decrypt_string.decrypt(new int[]{7570, 243, 226, 226, 205, 241, 253, 255, 255, 253, 252, 205, 241, 253, 252, 244, 251, 245}), parent));
    }

    @After
    public void tearDown() throws Exception {
        rewardCacheBatch(null);
        System.clearProperty(AdRequester.URL_PROPERTY);
        server.close();
    }

    /** Runs the main looper until the host heard something (the load's task runs there). */
    private Object firstHeard() throws InterruptedException {
        for (int i = 0; i < 200 && heard.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50L);
        }
        assertEquals(heard.toString(), 1, heard.size());
        return heard.get(0);
    }

    @Test
    public void aLoadedRewardAdIsShownInTheVideoPage() throws Exception {
        server.answer("/ads", 200, "{\"code\":0,\"ads\":[{\"ad_id\":\"ad-7\",\"landing_page_url\":\"http://127.0.0.1/landing\"}]}");

        rewardCacheBatch(0);
        RewardRequester.getInstance().startRewardVideo(new AdSlot("reward-slot", 7), listener);

        RewardVideoAd ad = (RewardVideoAd) firstHeard();
        String request = server.requests().get(0).text();
        assertTrue(request, request.contains("reward-slot") && request.contains("\"ad_type\":8"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ad.show(host);
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(TTBaseVideoActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1/landing", new JSONObject(page.getStringExtra(RewardVideoAd.EXTRA_AD)).optString("landing_page_url"));
        assertEquals("reward-slot", page.getStringExtra(RewardVideoAd.EXTRA_SLOT_ID));
    }

    @Test
    public void aRefusedLoadReachesTheHostAsItsError() throws Exception {
        server.answer("/ads", 200, "{\"code\":40029,\"message\":\"no fill\"}");

        RewardRequester.getInstance().startRewardVideo(new AdSlot("reward-slot", 7), listener);

        assertEquals("40029 no fill", firstHeard());
    }
}
