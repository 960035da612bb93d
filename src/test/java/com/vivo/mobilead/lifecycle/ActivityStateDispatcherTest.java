package com.vivo.mobilead.lifecycle;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Job e: activity events reach the registered callbacks; the app-wide pause and stop wait 700 ms
 * for a resume.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityStateDispatcherTest {

    private final List<String> events = new ArrayList<>();

    private final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            events.add("created");
        }

        @Override
        public void onActivityStarted(Activity activity) {
            events.add("started");
        }

        @Override
        public void onActivityResumed(Activity activity) {
            events.add("resumed");
        }

        @Override
        public void onActivityPaused(Activity activity) {
            events.add("paused");
        }

        @Override
        public void onActivityStopped(Activity activity) {
            events.add("stopped");
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            events.add("destroyed");
        }
    };

    @Test
    public void registeredCallbacksSeeTheActivities() {
        new ActivityStateDispatcher().register(RuntimeEnvironment.getApplication(), callbacks);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        controller.pause().stop().destroy();
        assertEquals(List.of("created", "started", "resumed", "paused", "stopped", "destroyed"), events);
    }

    @Test
    public void pauseIsSentOnlyWithoutAResumeWithin700ms() {
        ActivityStateDispatcher dispatcher = new ActivityStateDispatcher();
        dispatcher.register(RuntimeEnvironment.getApplication(), callbacks);
        RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(callbacks);
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();

        dispatcher.onStart(activity);
        dispatcher.onResume(activity);
        dispatcher.onPauseDelayed(activity);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        dispatcher.onResume(activity);
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(List.of("created", "started", "resumed"), events);

        dispatcher.onPauseDelayed(activity);
        dispatcher.onStop(activity);
        assertEquals(3, events.size());
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        assertEquals(List.of("created", "started", "resumed", "paused", "stopped"), events);
    }
}
