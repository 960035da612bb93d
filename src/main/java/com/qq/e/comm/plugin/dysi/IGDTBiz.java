package com.qq.e.comm.plugin.dysi;

import com.qq.e.comm.plugin.video.PlayState;

/**
 * A template's business logic, told of what happens to the ad that its layout shows: timer ticks,
 * video play states, dialogs, the landing page and the reward.
 */
public interface IGDTBiz {
    void onTimerTick(long timerMillis);

    void onPlayStateChange(PlayState playState, int current);

    boolean isTimerTickEnable();

    void onDialogShow(Integer visibility);

    void onDialogDismiss(Integer data);

    void onLandingPageOpen();

    void onLandingPageClose();

    void onReward(int duration);
}
