package com.bytedance.sdk.openadsdk.core.component.reward.top;

import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.events.RewardEventListener;
import com.bytedance.sdk.openadsdk.core.component.reward.events.TopViewManager;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

/** The top bar's clicks while the video plays: stage 1. */
public class VideoTopLayout extends TopLayoutListener {
    public VideoTopLayout(TTBaseVideoActivity activity, AdModel adModel, RewardEventListener listener, TopViewManager manager,
            boolean muted) {
        super(1, activity, adModel, listener, manager, muted);
    }
}
