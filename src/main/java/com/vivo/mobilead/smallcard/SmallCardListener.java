package com.vivo.mobilead.smallcard;

import android.app.Activity;

/**
 * What the small card hears of the activities where it is enabled (ActivityLifecycleTracker
 * passes the events on).
 */
public interface SmallCardListener {

    void handleCreated(Activity activity);

    void onActivityStarted(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityStopped(Activity activity);

    void onActivityDestroyed(Activity activity);
}
