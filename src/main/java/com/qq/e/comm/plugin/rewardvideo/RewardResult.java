package com.qq.e.comm.plugin.rewardvideo;

/**
 * A reward that a full-screen ad earned, as its reward event carries it: the reward's value, how
 * long the video had played, the scene, the reward's index, its extra data and its flag (0 a plain
 * reward, 1 or 2 a reward the ad's server checks).
 */
public class RewardResult {
    private final long value;
    private final long playedTime;
    private final int scene;
    private final int index;
    private final String extra;
    private final int flag;

    public RewardResult(long value, long playedTime, int scene, int index, String extra, int flag) {
        this.value = value;
        this.playedTime = playedTime;
        this.scene = scene;
        this.index = index;
        this.extra = extra;
        this.flag = flag;
    }

    @Override
    public String toString() {
        return "value=" + value + ", played=" + playedTime + ", scene=" + scene + ", index=" + index
                + ", extra=" + extra + ", flag=" + flag;
    }
}
