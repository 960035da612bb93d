package com.bytedance.sdk.openadsdk.core.component.reward.tip;

/**
 * Hears what the viewer does with a reward tip or dialog. Each step does nothing here; a listener
 * overrides the steps it cares about.
 */
public abstract class RewardEndCardListener {
    public void onShow() {
    }

    public void onClick() {
    }

    public void onConfirm() {
    }

    public void onCancel() {
    }

    public void onClose() {
    }

    public void onSkip() {
    }

    public void onComplete() {
    }

    /** The reward the viewer earned, as the tip counts it. */
    public void onRewardCount(int count) {
    }
}
