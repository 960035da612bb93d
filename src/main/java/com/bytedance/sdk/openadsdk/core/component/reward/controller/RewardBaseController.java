package com.bytedance.sdk.openadsdk.core.component.reward.controller;

/**
 * The reward video page's controller, the page's mode (TTBaseVideoActivity.getRewardMode): the
 * kind of page the ad shows in. Only what the parts in the build ask of it is written: the end
 * card state a replay restores. The page controllers that extend it wait on more (README).
 */
public abstract class RewardBaseController {
    public abstract int getEndCardState();
}
