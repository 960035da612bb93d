package com.bytedance.sdk.openadsdk.core.component.reward.top;

import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.events.RewardEventListener;
import com.bytedance.sdk.openadsdk.core.component.reward.events.TopViewManager;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

/** The top bar's clicks while the end card shows: stage 3. */
public class EndCardTopLayout extends TopLayoutListener {
    public EndCardTopLayout(TTBaseVideoActivity activity, AdModel adModel, RewardEventListener listener, TopViewManager manager,
            boolean muted) {
        super(3, activity, adModel, listener, manager, muted);
    }
}
