package com.bytedance.sdk.openadsdk.core.component.reward.top;

import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.events.RewardEventListener;
import com.bytedance.sdk.openadsdk.core.component.reward.events.TopViewManager;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

/** The top bar's clicks while a playable's countdown runs: stage 2. */
public class CountdownTopLayout extends TopLayoutListener {
    public CountdownTopLayout(TTBaseVideoActivity activity, AdModel adModel, RewardEventListener listener, TopViewManager manager,
            boolean muted) {
        super(2, activity, adModel, listener, manager, muted);
    }
}
