package com.bytedance.sdk.openadsdk.core.component.reward.mode;

import com.bytedance.sdk.openadsdk.core.component.reward.controller.RewardBaseController;

/**
 * A page mode that follows no device volume: the page's mute control creates no volume observer
 * for it.
 */
public abstract class SpecialRewardMode extends RewardBaseController {
}
