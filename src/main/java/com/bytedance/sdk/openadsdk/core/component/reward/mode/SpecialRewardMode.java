package com.bytedance.sdk.openadsdk.core.component.reward.mode;

import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.controller.RewardBaseController;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

/**
 * A page mode that follows no device volume: the page's mute control creates no volume observer
 * for it.
 */
public abstract class SpecialRewardMode extends RewardBaseController {
    protected SpecialRewardMode(TTBaseVideoActivity activity, AdModel adModel) {
        super(activity, adModel);
    }
}
