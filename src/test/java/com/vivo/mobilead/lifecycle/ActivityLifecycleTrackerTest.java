package com.vivo.mobilead.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.common.decrypt_string;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Job e: the process-wide tracker that an ad load registers keeps the activities in launch order,
 * the one in front and whether the app is paused, tells its observers, and tells them once no
 * activity is started any more. (It registers once, with the first application it is given, and
 * Robolectric gives each test a new one: the instrumented package gives this test a sandbox, and
 * so a tracker, of its own.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.vivo.mobilead.lifecycle")
public class ActivityLifecycleTrackerTest {

    @Test
    public void trackerFollowsTheActivitiesAndTellsWhenAllStopped() {
        ActivityLifecycleTracker tracker = ActivityLifecycleTracker.getInstance();
        tracker.register(RuntimeEnvironment.getApplication());
        List<String> seen = new ArrayList<>();
        ActivityLifecycleObserver observer = new ActivityLifecycleObserver() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                seen.add("created");
            }

            @Override
            public void onAllStopped() {
                seen.add("all stopped");
            }
        };
        tracker.addObserver(observer);
        tracker.setListener(new ActivityLifecycleTracker.TopActivityListener() {
            @Override
            public void onForeground() {
                seen.add("foreground");
            }

            @Override
            public void onBackground() {
                seen.add("background");
            }
        });

        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        assertSame(first.get(), tracker.getCurrentActivity());
        assertTrue(tracker.isTopActivity(first.get()));
        assertFalse(tracker.isPaused());

        first.pause();
        assertTrue(tracker.isPaused());
        first.stop().destroy();
        assertEquals(0, tracker.getActivityStack().size());
        assertEquals(decrypt_string.decrypt(new int[]{20444}), tracker.getTopActivityName());
        assertEquals(List.of("created", "foreground", "background", "all stopped"), seen);

        // A removed observer hears nothing more; the top-activity listener still does.
        tracker.removeObserver(observer);
        Robolectric.buildActivity(Activity.class).setup().pause().stop();
        assertEquals(List.of("created", "foreground", "background", "all stopped", "foreground", "background"), seen);
    }
}
