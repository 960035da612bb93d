package com.zk.adengine.lk_sdkwrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;

/** The follow-up display of an ad view: AdRevealManager.display's circular reveal on the decor view. */
@RunWith(RobolectricTestRunner.class)
public class AdRevealManagerTest {

    @Test
    public void plainModeMovesTheViewOntoTheDecorAndHidesItWhenTheRevealEnds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZkAdView adView = new ZkAdView(activity, activity, 1, activity.getCacheDir().getPath(), null, 0, null, new RecordingCallBack());
        AdRevealManager.AdConfig config = new AdRevealManager.AdConfig();
        config.path = activity.getCacheDir().getPath();
        config.type = AdRevealManager.MODE_PLAIN;

        AdRevealManager.getInstance().display(adView, activity, activity, config);
        assertSame(activity.getWindow().getDecorView(), adView.getParent());
        assertEquals(View.VISIBLE, adView.getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(View.INVISIBLE, adView.getVisibility());
    }
}
