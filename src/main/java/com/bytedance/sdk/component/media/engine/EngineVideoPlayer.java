package com.bytedance.sdk.component.media.engine;

import android.content.Context;

import com.bykv.vk.openvk.component.video.impl.player.DefaultVideoPlayer;

/**
 * The media engine's player, for configs of player type 1 while the engine is on. No engine
 * library runs in this host, so it plays through the plain player.
 */
public class EngineVideoPlayer extends DefaultVideoPlayer {
    public EngineVideoPlayer(Context context, String tag) {
        super(tag);
    }
}
