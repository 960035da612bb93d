/*
 * Records the lifecycle stage of every activity in the application, keyed by the activity's
 * hashCode. registerCallbacks attaches the callback object to the Application reached from the
 * given context. All lifecycle events except saving instance state go through recordState, which
 * subclasses override to add behaviour. getActivities returns the live sparse array that
 * subclasses also modify, not a copy.
 */
package com.vivo.unionsdk.activity.tracker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import com.common.decrypt_string;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;

public class ActivityTracker {
    /**
     * Keys are activity.hashCode() values; an entry exists from an activity's first recorded event
     * until it is destroyed.
     */
    protected SparseArray<ActivityInfo> activities = new SparseArray<>();

    // Lifecycle states: 1 created, 2 started, 3 resumed, 4 paused, 5 stopped, 6 destroyed.
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            recordState(activity, 1);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            recordState(activity, 2);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            recordState(activity, 3);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            recordState(activity, 4);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            recordState(activity, 5);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            recordState(activity, 6);
        }
    };

    public void registerCallbacks(Context context) {
        // The application context is cast to Application; a context whose application context is
        // not an Application throws ClassCastException here.
        Application app = (Application) context.getApplicationContext();
        app.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Removes the same callback object that registerCallbacks added, so both must reach the same
     * Application.
     */
    public void unregisterCallbacks(Context context) {
        Application app = (Application) context.getApplicationContext();
        app.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    protected void recordState(Activity activity, int state) {
        int hash = activity.hashCode();
        String message = decrypt_string.decrypt(new int[]{53848, 42, 61, 59, 55, 42, 60, 120, 57, 59, 44, 49, 46, 49,
                44, 33, 120}) + hash + decrypt_string.decrypt(new int[]{14664, 100, 104}) + state;
        LOG.d(decrypt_string.decrypt(new int[]{1058, 99, 65, 86, 75, 84, 75, 86, 91, 96, 67, 81, 71, 112, 71, 65, 77,
                80, 70, 71, 80}), message);
        // A destroyed activity is dropped, so the map holds only activities that have not been
        // destroyed; a known activity is updated in place (paused 4 becomes 3 on resume), and an
        // unknown one gets a new entry.
        if (state == 6) {
            activities.remove(hash);
        } else if (activities.get(hash) != null) {
            activities.get(hash).mState = state;
        } else {
            activities.put(hash, new ActivityInfo(activity, state));
        }
    }

    public SparseArray<ActivityInfo> getActivities() {
        return activities;
    }
}
