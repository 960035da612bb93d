package com.bytedance.sdk.openadsdk.core.component.reward.draw;

import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

/**
 * One ad of the draw reward page's pager (DrawRewardController): the placement's own ad first,
 * then the ads it carries.
 */
public class DrawAdItem extends DrawItem {
    public DrawAdItem(TTBaseVideoActivity activity, AdModel ad) {
        super(activity, ad);
    }
}
