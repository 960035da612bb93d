package com.bykv.vk.openvk.component.video.api;

import com.bykv.vk.openvk.component.video.api.config.VideoError;

import org.json.JSONObject;

/**
 * A video player's state as the ad SDK reads it: its position and duration as a PlayCounter, whether it plays,
 * buffers, is paused or stopped; the video controllers hear it through its Callback.
 */
public interface PlayerStatus extends PlayCounter {
    boolean isPlaying();

    boolean isPaused();

    boolean isBuffering();

    /** Whether the source is prepared and can be started. */
    boolean isReady();

    boolean isStopped();

    /** Whether the play was started without the user asking. */
    boolean isAutoPlay();

    /** Forgets the play's state (position, flags). */
    void clear();

    void stop();

    /** The volume, 0 to 1. */
    void setVolume(float volume);

    /** What a player tells its controller; each call names the player it comes from. */
    interface Callback {
        void onCompletion(PlayerStatus player);

        void onStopped(PlayerStatus player);

        void onPrepared(PlayerStatus player, long totalDuration);

        void onRelease(PlayerStatus player);

        void onRenderStart(PlayerStatus player);

        void onError(PlayerStatus player, VideoError error);

        void onSeekComplete(PlayerStatus player, boolean buffering);

        void onStarted(PlayerStatus player);

        void onBufferEnd(PlayerStatus player, int code);

        void onBufferingUpdate(PlayerStatus player, int percent);

        void onBufferStart(PlayerStatus player, int what, int extra, int level);

        void onProgressUpdate(PlayerStatus player, long position, long duration);

        void onVideoSizeChanged(PlayerStatus player, int width, int height);

        void onPlayLog(PlayerStatus player, JSONObject log, String type);
    }
}
