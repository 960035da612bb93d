package com.qq.e.comm.plugin.browser;

import android.view.View;

/** A page shown with a full-screen ad's video: its view, the video's clock and progress, and the reward. */
public interface ViewPresenter {
    View getView();

    void onTimerTick(long current);

    void onPlayProgress(long progress);

    /** How much of the video (ms) is cached. */
    long getCachedMillis();

    void onReward(int amount);
}
