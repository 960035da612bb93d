package com.bytedance.sdk.openadsdk.core.component.reward.activity;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.core.component.reward.controller.RewardBaseController;

/**
 * The reward and full-screen video page. Its end card's web page asks it to close through dr, and
 * reads the reward layout that the page shows through e; its parts ask it for its mode, the
 * page's controller (none while no controller runs the page).
 */
public class TTBaseVideoActivity extends Activity {
    private Object rewardLayout;
    private RewardBaseController rewardMode;

    /** The page asks the activity to close; the reason is the caller's code (1: the web page). */
    public void dr(int reason) {
        finish();
    }

    /** The reward layout the page shows, or null while none is set. */
    public Object e() {
        return rewardLayout;
    }

    /** The page's controller, or null while none runs the page. */
    public RewardBaseController getRewardMode() {
        return rewardMode;
    }
}
