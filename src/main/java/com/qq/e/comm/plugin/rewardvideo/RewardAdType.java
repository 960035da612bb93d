package com.qq.e.comm.plugin.rewardvideo;

/** The kind of ad whose reward is reported (the full-screen reward video). */
public enum RewardAdType {
    REWARD_VIDEO
}
