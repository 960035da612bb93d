package com.qq.e.comm.plugin.fs.view.listener;

import com.qq.e.comm.plugin.rewardvideo.RewardVideoListener;

/** A reward video's listener that hears the full-screen ad's reward (with its flag) and its video events. */
public interface FullScreenAdListener extends RewardVideoListener {
    void onReward(int flag);

    /** 0 paused or completed, 2 failed, 3 clicked while the reward video plays. */
    void onVideoEvent(int event);
}
