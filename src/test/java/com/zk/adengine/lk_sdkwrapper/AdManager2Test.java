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

/** The follow-up display of an ad view: AdManager2.display's circular reveal on the decor view. */
@RunWith(RobolectricTestRunner.class)
public class AdManager2Test {

    @Test
    public void plainModeMovesTheViewOntoTheDecorAndHidesItWhenTheRevealEnds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZkAdView adView = new ZkAdView(activity, activity, 1, activity.getCacheDir().getPath(), null, 0, null, new RecordingCallBack());
        AdManager2.AdConfig config = new AdManager2.AdConfig();
        config.path = activity.getCacheDir().getPath();
        config.type = AdManager2.MODE_PLAIN;

        AdManager2.getInstance().display(adView, activity, activity, config);
        assertSame(activity.getWindow().getDecorView(), adView.getParent());
        assertEquals(View.VISIBLE, adView.getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(View.INVISIBLE, adView.getVisibility());
    }
}
