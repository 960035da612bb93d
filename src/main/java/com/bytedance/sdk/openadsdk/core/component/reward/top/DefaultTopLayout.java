package com.bytedance.sdk.openadsdk.core.component.reward.top;

import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.events.RewardEventListener;
import com.bytedance.sdk.openadsdk.core.component.reward.events.TopViewManager;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

/** The top bar's clicks while no other stage applies: stage 4. */
public class DefaultTopLayout extends TopLayoutListener {
    public DefaultTopLayout(TTBaseVideoActivity activity, AdModel adModel, RewardEventListener listener, TopViewManager manager,
            boolean muted) {
        super(4, activity, adModel, listener, manager, muted);
    }
}
