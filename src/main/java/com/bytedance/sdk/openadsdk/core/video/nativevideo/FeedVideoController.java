package com.bytedance.sdk.openadsdk.core.video.nativevideo;

import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.video.player.BaseVideoController;

/** The feed and draw ads' video controller (player type 3), shown in the native video view. */
public class FeedVideoController extends BaseVideoController {
    public FeedVideoController(Context context, ViewGroup container, AdModel adModel) {
        super(context, container, adModel, null);
    }

    @Override
    protected int getPlayerType() {
        return 3;
    }
}
