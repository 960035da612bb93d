package com.bytedance.sdk.openadsdk.core.component.reward.activity;

import android.app.Activity;

/**
 * The reward and full-screen video page. Its end card's web page asks it to close through dr, and
 * reads the reward layout that the page shows through e.
 */
public class TTBaseVideoActivity extends Activity {
    private Object rewardLayout;

    /** The page asks the activity to close; the reason is the caller's code (1: the web page). */
    public void dr(int reason) {
        finish();
    }

    /** The reward layout the page shows, or null while none is set. */
    public Object e() {
        return rewardLayout;
    }
}
