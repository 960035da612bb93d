package com.qq.e.comm.plugin.video;

import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.video.player.VideoPlayer;

/**
 * The listener of a player that shows an ad (the player and the ad it is watched for): hands each
 * event on to the listener the player was given, if any.
 */
public class PlayerListenerWrapper implements VideoPlayer.VideoListener {
    private final VideoPlayer player;
    private final VideoPlayer.VideoListener listener;
    private final AdInfo2 adInfo;

    public PlayerListenerWrapper(VideoPlayer player, VideoPlayer.VideoListener listener, AdInfo2 adInfo) {
        this.player = player;
        this.listener = listener;
        this.adInfo = adInfo;
    }

    @Override
    public void onVideoReady() {
        if (listener != null) {
            listener.onVideoReady();
        }
    }

    @Override
    public void onVideoStart() {
        if (listener != null) {
            listener.onVideoStart();
        }
    }

    @Override
    public void onVideoResume() {
        if (listener != null) {
            listener.onVideoResume();
        }
    }

    @Override
    public void onVideoPause() {
        if (listener != null) {
            listener.onVideoPause();
        }
    }

    @Override
    public void onVideoStop() {
        if (listener != null) {
            listener.onVideoStop();
        }
    }

    @Override
    public void onVideoComplete() {
        if (listener != null) {
            listener.onVideoComplete();
        }
    }

    @Override
    public void onVideoError(int code, Exception e) {
        if (listener != null) {
            listener.onVideoError(code, e);
        }
    }

    @Override
    public void onVideoRelease() {
        if (listener != null) {
            listener.onVideoRelease();
        }
    }

    @Override
    public void onBufferingStart() {
        if (listener != null) {
            listener.onBufferingStart();
        }
    }

    @Override
    public void onBufferingEnd() {
        if (listener != null) {
            listener.onBufferingEnd();
        }
    }
}
