package com.vivo.mobilead.smallcard;

import android.app.Activity;

/**
 * The small card's part in the activity lifecycle, told of each event of an activity that shows a
 * small card.
 */
public interface SmallCardListener {

    void handleCreated(Activity activity);

    void onActivityStarted(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityStopped(Activity activity);

    void onActivityDestroyed(Activity activity);
}
