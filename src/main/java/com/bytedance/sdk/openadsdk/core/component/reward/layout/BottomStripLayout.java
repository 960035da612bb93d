package com.bytedance.sdk.openadsdk.core.component.reward.layout;

import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

/** The layout of a reward page with a bottom strip under the video (RewardBottomStrip). */
public class BottomStripLayout extends RewardBaseLayout {
    public BottomStripLayout(TTBaseVideoActivity activity, AdModel adModel, boolean landscape) {
        super(activity, adModel, landscape);
    }
}
