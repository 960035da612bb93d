package com.bytedance.sdk.openadsdk.ttderive.video.lottie;

import com.bykv.vk.openvk.component.video.api.renderview.RenderView;
import com.bykv.vk.openvk.component.video.impl.player.DefaultVideoPlayer;
import com.bytedance.sdk.openadsdk.ttderive.UIConfig;

/**
 * A Lottie ad's player, bound to the render view it draws on. No animation library is part of
 * this host, so the ad's video plays through the plain player.
 */
public class LottieVideoPlayer extends DefaultVideoPlayer {
    private final RenderView renderView;
    private final UIConfig config;

    public LottieVideoPlayer(RenderView renderView, UIConfig config) {
        super(LottieVideoPlayer.class.getSimpleName());
        this.renderView = renderView;
        this.config = config;
    }
}
