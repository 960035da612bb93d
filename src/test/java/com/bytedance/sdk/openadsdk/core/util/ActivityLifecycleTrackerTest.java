package com.bytedance.sdk.openadsdk.core.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivityLifecycleTrackerTest {

    @Test
    public void theSdksTrackerTellsWhenTheLastActivityStopsAndWhenTheAppComesBack() {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        final List<String> events = new ArrayList<>();
        AdSdkManager.getInstance().getLifecycleTracker().setForegroundListener(new ActivityLifecycleTracker.ForegroundListener() {
            @Override
            public void onForeground() {
                events.add("foreground");
            }

            @Override
            public void onBackground() {
                events.add("background");
            }
        });

        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).create().start();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).create().start();
        first.stop();
        assertEquals(new ArrayList<String>(), events);
        second.stop();
        assertEquals(Arrays.asList("background"), events);
        first.start();
        assertEquals(Arrays.asList("background", "foreground"), events);
    }
}
