package com.qq.e.comm.plugin.intersitial2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import com.common.decrypt_string;
import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.plugin.env.PluginManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/** The host's interstitial: a full-screen load and show through the manager. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdManagerTest {

    @Test
    public void fullScreenShowWithoutAnAdFromTheLoadStartsNothing() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PluginManager.getInstance().initialize(activity.getApplication(), new JSONObject()
                .put(decrypt_string.decrypt(new int[]{21107, 18, 3, 3, 58, 23}), "1101152570"));
        final List<ADEvent> events = new ArrayList<>();
        InterstitialAdManager manager = new InterstitialAdManager(activity, "1101152570", "interstitial-pos-1", "4.0",
                new ADListener() {
                    @Override
                    public void onADEvent(ADEvent event) {
                        events.add(event);
                    }
                });

        manager.loadFullScreenAD();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The request goes out through the native entry (adloader2.AdLoader), which sends nothing,
        // so no ad comes and the show is refused (4014) without starting the ad Activity.
        manager.showFullScreenAD(activity);

        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        assertTrue(events.isEmpty());
        assertFalse(manager.isValid());
        assertEquals(0, manager.getAdPatternType());
    }
}
