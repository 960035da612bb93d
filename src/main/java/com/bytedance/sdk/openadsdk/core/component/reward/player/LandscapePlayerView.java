package com.bytedance.sdk.openadsdk.core.component.reward.player;

import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.interaction.AdClickHandler;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.video.player.BaseVideoController;

/** The reward page's video player for the texture view (landscape page) (player type 1), shown in the page's container. */
public class LandscapePlayerView extends BaseVideoController {
    public LandscapePlayerView(TTBaseVideoActivity activity, FrameLayout container, AdModel adModel, AdClickHandler clickHandler) {
        super(activity, container, adModel, clickHandler);
    }

    @Override
    protected int getPlayerType() {
        return 1;
    }
}
