package com.qq.e.comm.plugin.fs.action;

import com.qq.e.comm.plugin.fs.ad.strategy.AdStrategy;

/** When a reward video's reward is earned. */
public class RewardLimit {
    /**
     * The strategy's duration (seconds) in ms, or the whole video when that duration is not set or
     * longer than the video.
     */
    public static long getLimitTime(long videoMillis, AdStrategy strategy) {
        long limit = strategy.getDuration() * 1000L;
        return limit > 0 && limit < videoMillis ? limit : videoMillis;
    }
}
