package com.bytedance.sdk.openadsdk.core.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.api.plugin.feed.playable.PlayableFeedListener;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.ugeno.component.interact.PlayableFeedWebView;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A playable feed ad's start, stop and close reach the host's listener, with the host's info read on request. */
@RunWith(RobolectricTestRunner.class)
public class PlayableEventReporterTest {
    @Test
    public void playStatesAndCloseReachTheHostsListener() throws Exception {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        final List<String> heard = new ArrayList<>();
        final JSONObject info = new JSONObject().put("page", "feed");
        PlayableEventReporter reporter = new PlayableEventReporter(new AdModel());
        reporter.setWebView(new PlayableFeedWebView(reporter, new FrameLayout(RuntimeEnvironment.getApplication())));
        reporter.setListener(new PlayableFeedListener() {
            @Override
            public void onEvent(JSONObject event) {
                heard.add("event");
            }

            @Override
            public JSONObject getInfo() {
                return info;
            }

            @Override
            public void onPlayStart(JSONObject data) {
                heard.add("start " + data.optString("id"));
            }

            @Override
            public void onPlayStop(JSONObject data) {
                heard.add("stop " + data.optString("id"));
            }

            @Override
            public void onClose() {
                heard.add("close");
            }
        });

        assertSame(info, reporter.getCachedInfo());
        reporter.reportPlayState(true, new JSONObject().put("id", "a"));
        reporter.reportPlayState(false, new JSONObject().put("id", "a"));
        reporter.notifyClosed();

        List<String> expected = new ArrayList<>();
        expected.add("start a");
        expected.add("stop a");
        expected.add("close");
        assertEquals(expected, heard);
    }

    @Test
    public void anAdWithoutSdkConfigReportsItsEventWithLimitZero() throws Exception {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        final List<JSONObject> events = new ArrayList<>();
        PlayableEventReporter reporter = new PlayableEventReporter(new AdModel());
        reporter.setListener(new PlayableFeedListener() {
            @Override
            public void onEvent(JSONObject event) {
                events.add(event);
            }

            @Override
            public JSONObject getInfo() {
                return null;
            }

            @Override
            public void onPlayStart(JSONObject data) {
            }

            @Override
            public void onPlayStop(JSONObject data) {
            }

            @Override
            public void onClose() {
            }
        });

        reporter.reportEvent(new AdModel());

        assertEquals(1, events.size());
        assertEquals("0", events.get(0).getString(events.get(0).keys().next()));
    }
}
