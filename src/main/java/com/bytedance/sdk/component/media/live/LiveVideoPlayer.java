package com.bytedance.sdk.component.media.live;

import android.content.Context;

import com.bykv.vk.openvk.component.video.impl.player.DefaultVideoPlayer;

import org.json.JSONObject;

/**
 * A live ad's player (fullscreen or not, from the live start position, with the settings' live
 * player config). No live plugin runs in this host, so it plays the stream through the plain player.
 */
public class LiveVideoPlayer extends DefaultVideoPlayer {
    public LiveVideoPlayer(Context context, boolean fullscreen, long startPosition, JSONObject config) {
        super(String.valueOf(startPosition));
    }
}
