package com.qq.e.comm.plugin.rewardvideo;

/**
 * A reward video's listener as the full-screen listener registry keeps it. No file calls a member
 * of it yet, so it declares none.
 */
public interface RewardVideoListener {
}
