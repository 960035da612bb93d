package com.bytedance.sdk.openadsdk.core.component.reward.top;

import android.content.Context;

/** The top bar of a reward page that mixes the video with a browser page (AdFeatureConfig.isModeThreeValid). */
public class RewardBrowserMixTopLayoutImpl extends TopLayoutImpl {
    public RewardBrowserMixTopLayoutImpl(Context context) {
        super(context);
    }
}
