package com.bytedance.sdk.openadsdk.core.component.reward.activity;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.core.component.reward.controller.RewardBaseController;

import java.util.Map;

/**
 * The reward and full-screen video page. Its end card's web page asks it to close through dr, and
 * reads the reward layout that the page shows through e; its parts ask it for its mode, the
 * page's controller (none while no controller runs the page).
 */
public class TTBaseVideoActivity extends Activity {
    private Object rewardLayout;
    private RewardBaseController rewardMode;
    private RewardStepTracker rewardTracker;
    private VideoPlayState videoPlayer;
    private Map<String, Object> trackUrlParams;
    private boolean extraEnabled;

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

    /** The page's reward progress, or null while none is tracked. */
    public RewardStepTracker getRewardTracker() {
        return rewardTracker;
    }

    /** The page's video, or null while none plays. */
    public VideoPlayState getVideoPlayer() {
        return videoPlayer;
    }

    /** The values the page's click reports add to their tracking URLs, or null while none are set. */
    public Map<String, Object> getTrackUrlParams() {
        return trackUrlParams;
    }

    /** Whether the page's click reports carry the video's play state. */
    public boolean isExtraEnabled() {
        return extraEnabled;
    }
}
