package com.bytedance.sdk.component.adexpress.theme;

import android.app.Activity;

/**
 * A themed ad view registered with the theme receiver; it lets go of its views when the activity
 * that shows it is destroyed.
 */
public interface ThemeStatusListener {

    void onActivityDestroyed(Activity activity);
}
