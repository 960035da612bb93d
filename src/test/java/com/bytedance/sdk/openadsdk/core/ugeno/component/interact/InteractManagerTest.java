package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bytedance.sdk.component.adexpress.ClickInfo;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.reporting.ReportManager;
import com.bytedance.sdk.openadsdk.core.settings2.AdConfig2;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.ReportServer;

/**
 * A playable feed ad's page is mounted over its video container at the size of the container its
 * tip config names (here the image), its mount is reported to the event server, and a tap through
 * the page reaches the ad's host.
 */
@RunWith(RobolectricTestRunner.class)
public class InteractManagerTest {
    private ReportServer server;

    @Before
    public void setUp() throws Exception {
        server = new ReportServer();
        System.setProperty(ReportManager.URL_PROPERTY, server.url() + "/events");
    }

    @After
    public void tearDown() {
        System.clearProperty(ReportManager.URL_PROPERTY);
        server.close();
    }

    private static String key(int... array) {
        return decrypt_string.decrypt(array);
    }

    @Test
    public void aPlayablePageIsMountedOverTheVideoAndItsTapReachesTheHost() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdSdkContext.setContext(activity.getApplication());
        AdModel ad = new AdModel();
        // Material type 9 (a playable) and a tip with a text and link type 1 (the image container),
        // under the keys AdPolicy and AdConfig2 read (the same arrays).
        ad.setJsonDetail(new JSONObject().put(key(28933, 100, 97, 90, 118, 105, 106, 113, 90, 113, 124, 117, 96), 9));
        JSONObject primary = new JSONObject().put(key(48287, 250, 241, 235, 237, 230), "Play now")
                .put(key(49445, 65, 76, 86, 85, 73, 68, 92, 100, 87, 64, 68, 100, 75, 65, 87, 74, 76, 65), 1);
        ad.setSdkConfig(new AdConfig2(new JSONObject().put(key(15171, 38, 34, 48, 58, 28, 51, 47, 34, 58, 34, 33, 47, 38),
                new JSONObject().put(key(42062, 45, 33, 35, 62, 33, 32, 43, 32, 58, 61),
                        new JSONObject().put(key(25058, 148, 135, 144, 150, 139, 129, 131, 142), primary)))));

        LinearLayout root = new LinearLayout(activity);
        FrameLayout video = new FrameLayout(activity);
        FrameLayout image = new FrameLayout(activity);
        root.addView(video, new LinearLayout.LayoutParams(300, 200));
        root.addView(image, new LinearLayout.LayoutParams(120, 80));
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();

        final List<View> taps = new ArrayList<>();
        InteractManager manager = new InteractManager(ad, new PlayableClickListener() {
            @Override public void onPlayableClick(View view) { taps.add(view); }
            @Override public void handleInteractClick(View view, int type, ClickInfo clickInfo) { }
            @Override public void addClickHint(ViewGroup parentView) { }
        });
        manager.refreshContainers(video, image);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        assertEquals(1, video.getChildCount());
        EasyPlayableContainer container = (EasyPlayableContainer) video.getChildAt(0);
        PlayableFeedWebView page = (PlayableFeedWebView) container.getChildAt(0);
        assertEquals(120, page.getLayoutParams().width);
        assertEquals(80, page.getLayoutParams().height);

        long now = SystemClock.uptimeMillis();
        page.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(List.of(page), taps);

        long end = System.currentTimeMillis() + 5000L;
        while (server.requests().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20L);
        }
        assertTrue(!server.requests().isEmpty());
    }
}
