package com.bytedance.sdk.openadsdk.core.live.jump;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.settings2.AdInfo;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LiveJumperTest {

    /** A live ad's link is opened as a view intent in a new task shortly after the click. */
    @Test
    public void opensTheAdsLiveLink() {
        Application app = RuntimeEnvironment.getApplication();
        AdSdkContext.setContext(app);
        AdInfo info = new AdInfo();
        info.setTitle("liveapp://room?room_id=42");
        AdModel ad = new AdModel();
        ad.setAdInfo(info);

        new LiveJumper().setUrl("feed").openWithFallback(app, ad);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("liveapp://room?room_id=42", started.getDataString());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
