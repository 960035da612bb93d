package com.bykv.vk.openvk.component.video.api;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

import com.bykv.vk.openvk.component.video.api.config.VideoCacheConfig;

/**
 * A video player as the video controllers (core.video.player2.BaseVideoController) drive it: they
 * hand it the surface it draws on, start it, mute it and read its times. The play reports key it
 * as the player they know (api.player.VideoPlayer). impl.player.DefaultVideoPlayer is the plain one.
 */
public interface VideoPlayer extends com.bykv.vk.openvk.component.video.api.player.VideoPlayer, PlayerStatus {
    /** The controller's callback, told of each of the player's steps. */
    void setCallback(PlayerStatus.Callback callback);

    void setSurfaceHolder(SurfaceHolder holder);

    SurfaceHolder getSurfaceHolder();

    void setSurfaceTexture(SurfaceTexture texture);

    SurfaceTexture getSurfaceTexture();

    /** Whether the surface handed in can be drawn on. */
    void setSurfaceAvailable(boolean available);

    void start();

    void setMute(boolean mute);

    /** How long the video has played, in ms. */
    long getCurrentPlayTime();

    /** The video's whole length, in ms. */
    long getTotalDuration();

    void setStatus(int status);

    /** Plays the set source from the position (ms), muted or not; play is true for a play the user asked for. */
    void start(boolean play, long position, boolean muted);

    void setDataSource(VideoCacheConfig config);

    /** Hands the player the state it starts in (0, or 3 from an offset). */
    void applyState(int state);

    void pause();

    void resume();

    void restart();

    void seekTo(long position);

    void release();

    boolean isPlaying();

    boolean isPaused();

    /** Whether the source can't be played (blocked). */
    boolean isSourceBlocked();

    /** The play position, in ms. */
    int getCurrentPosition();
}
