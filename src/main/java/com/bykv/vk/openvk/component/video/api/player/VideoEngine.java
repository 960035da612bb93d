package com.bykv.vk.openvk.component.video.api.player;

import com.bykv.vk.openvk.component.video.api.PlayerStatus;
import com.bykv.vk.openvk.component.video.api.config.VideoCacheConfig;
import com.bykv.vk.openvk.component.video.api.player.listener.VideoCompleteListener;
import com.bykv.vk.openvk.component.video.api.player.listener.VideoProgressListener;

import java.util.Map;

/**
 * An ad video as the reward, feed and splash flows drive it (core.video.player.BaseVideoController
 * is it): play a media config, pause, resume, seek, replay, release, and read its progress and
 * state; the flows hear it through its listeners.
 */
public interface VideoEngine {
    /** Plays the config's video; false when it can't be played. */
    boolean play(VideoCacheConfig config);

    void pause();

    /** Pauses the player but leaves the countdown running. */
    void pausePlayer();

    void resume();

    void replay();

    /** Seeks to the position (ms). */
    void seekToPosition(long position);

    void stop();

    /** Stops and forgets the state of the current play, keeping the player. */
    void reset();

    void release();

    boolean isPaused();

    boolean isCompleted();

    boolean hasReplayed();

    boolean isWithinLoopLimit();

    boolean isBelowLoopLimit();

    boolean isFullscreenEnabled();

    boolean isAutoNext();

    /** Whether the video has been fully cached. */
    boolean isVideoLoaded();

    /** Whether a player has been built for the video. */
    boolean isPrepared();

    /** Whether a video can be played now (a source is set and the player is not released). */
    boolean canPlay();

    void setMuted(boolean muted);

    void setAutoPlay(boolean autoPlay);

    /** Sets the volume, 0 to 100. */
    void setVolume(int volume);

    void setExtraParams(Map<String, Object> extras);

    void setVideoConfig(VideoCacheConfig config);

    void setRenderListener(VideoListener listener);

    void setRenderRef(FullscreenListener listener);

    void onCacheInfo(VideoCacheListener listener);

    void onMuteChanged(boolean muted);

    void onVideoEnd(boolean isReplay, int reason);

    void onPlayerDestroyed();

    /** Reports a live ad's play (type: 1 exit, 4 completion). */
    void reportPlayEvent(int type);

    /** The player's state; null before a player is built. */
    PlayerStatus getStatus();

    /** The player the play reports key this video by. */
    VideoPlayer getPlayerInfo();

    /** The play position (ms). */
    long getPosition();

    int getCurrentPosition();

    /** How long the video has played (ms). */
    long getPlayedTime();

    /** How much of the video is buffered (ms). */
    long getLoadedLength();

    int getBufferPercent();

    int getPlayPercent();

    /** The player's state code: 0 no player, 1 playing, 2 paused, 3 completed, 4 otherwise. */
    int getPlayerState();

    /** Hears the video's fullscreen switch. */
    interface FullscreenListener {
        void onFullscreenChanged(boolean fullscreen);
    }

    /** Hears the controller: controls hidden, a play error or end (load time, percent played), progress. */
    interface VideoListener {
        void onControlsHidden();

        void onPlayError(long loadDuration, int percent);

        void onPlayComplete(long loadDuration, int percent);

        void onProgressUpdate(long position, long duration);
    }

    /** Hears the video's cache. */
    interface VideoCacheListener {
    }

    /** An ad's video load listener (load, error, end). */
    interface VideoAdListener extends VideoCompleteListener {
    }

    /** An ad's video play listener (start, pause, continue, progress). */
    interface VideoAdInteractionListener extends VideoProgressListener {
    }
}
