package com.qq.e.comm.plugin.rewardvideo;

import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.ads.comm.plugin.util.DurationReporter;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportExtras;
import com.qq.e.comm.plugin.video.PlayState;

/**
 * The reward video's playback events (fs.action.PlaybackReporter): its load duration, show delay,
 * click and close times go to the full-screen play timings of DurationReporter; its play states
 * and end have no event ids in any file, so they are logged with their values.
 */
public class RewardVideoReporter {
    private static final String TAG = RewardVideoReporter.class.getSimpleName();

    /** The values a play state is reported with: when the show began, the play time, the window's start and two optional texts. */
    public static ReportExtras buildPlayInfo(long startDisplayTime, long time, int winStartTime, String scene, String extra) {
        ReportExtras info = new ReportExtras()
                .put("startDisplayTime", startDisplayTime)
                .put("time", time)
                .put("winStartTime", winStartTime);
        if (scene != null) {
            info.put("scene", scene);
        }
        if (extra != null) {
            info.put("extra", extra);
        }
        return info;
    }

    public static void reportPlayState(PlayState state, ReportParams params, ReportExtras info) {
        Logger2.logArgs(TAG, "playState", state, params, info);
    }

    public static void reportDuration(ReportParams params, long duration) {
        DurationReporter.reportDuration(params, duration);
    }

    public static void reportDelay(ReportParams params, long delay) {
        DurationReporter.reportDelay(params, delay);
    }

    public static void reportTimeout(ReportParams params, long timeout) {
        DurationReporter.reportTimeout(params, timeout);
    }

    public static void reportInterval(ReportParams params, long interval) {
        DurationReporter.reportInterval(params, interval);
    }

    public static void reportEnd(ReportParams params) {
        Logger2.logArgs(TAG, "end", params);
    }

    /**
     * The reward about to be paid and just paid: the kind of ad, its video's duration (-1 without
     * a player), the reward time, the played time, the player's state and two flags, logged.
     */
    public static void reportBeforeReward(RewardAdType type, AdInfo2 adInfo, int duration, long rewardTime,
            int playedTime, PlayState state, boolean flag1, boolean flag2) {
        Logger2.logArgs(TAG, "beforeReward", type, adInfo.getPosId(), duration, rewardTime, playedTime, state, flag1, flag2);
    }

    public static void reportAfterReward(RewardAdType type, AdInfo2 adInfo, int duration, long rewardTime,
            int playedTime, PlayState state, boolean flag1, boolean flag2) {
        Logger2.logArgs(TAG, "afterReward", type, adInfo.getPosId(), duration, rewardTime, playedTime, state, flag1, flag2);
    }
}
