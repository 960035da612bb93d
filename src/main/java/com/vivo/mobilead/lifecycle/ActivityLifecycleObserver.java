package com.vivo.mobilead.lifecycle;

import android.app.Activity;
import android.os.Bundle;

/**
 * An observer of ActivityLifecycleTracker: it hears each activity event, and onAllStopped when
 * no activity is started any more. Each kind overrides the events it needs.
 */
public abstract class ActivityLifecycleObserver {

    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    public void onActivityStarted(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityStopped(Activity activity) {
    }

    public void onActivityDestroyed(Activity activity) {
    }

    public void onAllStopped() {
    }
}
