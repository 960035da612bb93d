package com.qq.e.comm.plugin.rewardvideo;

/**
 * A paid reward as the full-screen ad's reward event carries it: the amount (the reward time in ms,
 * or the server's amount; -1 when none), the video's played time (ms), the scene, the index (-1:
 * none), the extra data and the flag (0 client reward, 1 server-rewarded ad at its reward time,
 * 2 server-side reward).
 */
public class RewardInfo {
    public final long amount;
    public final int playedTime;
    public final int scene;
    public final int index;
    public final String extra;
    public final int flag;

    public RewardInfo(long amount, int playedTime, int scene, int index, String extra, int flag) {
        this.amount = amount;
        this.playedTime = playedTime;
        this.scene = scene;
        this.index = index;
        this.extra = extra;
        this.flag = flag;
    }
}
