package com.qq.e.comm.plugin.rewardvideo;

/**
 * A reward video's listener as the full-screen listener registry keeps it; it declares no
 * members.
 */
public interface RewardVideoListener {
}
