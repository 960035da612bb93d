package com.bytedance.sdk.openadsdk.core.component.reward.player;

import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.interaction.AdClickHandler;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.video.player.BaseVideoController;

/** The reward page's video player for the portrait page (player type 2), shown in the page's container. */
public class PortraitPlayerView extends BaseVideoController {
    public PortraitPlayerView(TTBaseVideoActivity activity, FrameLayout container, AdModel adModel, AdClickHandler clickHandler) {
        super(activity, container, adModel, clickHandler);
    }

    @Override
    protected int getPlayerType() {
        return 2;
    }
}
