package com.qq.e.comm.plugin.rewardvideo;

/**
 * Template spec types of the reward video. The special one (2, AdSpec.isTypeTwo) shares the
 * per-position timing settings of the plain type 1.
 */
public class RewardVideoTypes {
    public static boolean isSpecialType(int type) {
        return type == 2;
    }
}
