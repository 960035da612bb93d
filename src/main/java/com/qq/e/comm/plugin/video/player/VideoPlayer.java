package com.qq.e.comm.plugin.video.player;

import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.video.ErrorInfo;
import com.qq.e.comm.plugin.video.PlayState;

/**
 * An ad's video player: the calls that its view takes (each is carried out on the player's own
 * thread), with the listener, controls and reporter that it hands its events to.
 */
public interface VideoPlayer {
    /** How the video is fitted to the view: by the sizer, to the width (or height), or cropped to fill. */
    enum ScaleMode {
        DEFAULT,
        FIT,
        CROP
    }

    /** Hears the player's events, on the main thread (onVideoRelease on the player's thread). */
    interface VideoListener {
        void onVideoReady();

        void onVideoStart();

        void onVideoResume();

        void onVideoPause();

        void onVideoStop();

        void onVideoComplete();

        void onVideoError(int code, Exception e);

        void onVideoRelease();

        void onBufferingStart();

        void onBufferingEnd();
    }

    /** The controls shown over the video; a tap on the player shows or hides them. */
    interface VideoControls {
        void setPlayer(VideoPlayer player);

        void show();

        void hide();

        boolean isShown();
    }

    /** Reports the playback: progress, stalls and the release. */
    interface PlaybackReporter {
        void reportProgress(int position, int duration, int playerVersion);

        /** A stall of elapsed ms; false stops the stall reports of this player. */
        boolean reportStall(int elapsed, PlayState state, float speed);

        /** sourceType: -1 no source was set, 1 a local file, 0 a URL; count: the live players of its type. */
        void reportRelease(int sourceType, int count);
    }

    void setDataSource(String data);

    String getDataSource();

    void play();

    void pause();

    void pauseAndLock();

    void unlockAndPlay();

    void stop();

    void stop(boolean lock, boolean showCover);

    void seekTo(int position);

    void setSpeed(float speed);

    void mute();

    void unmute();

    void releasePlayer();

    void free();

    boolean isPlaying();

    int getCurrentPosition();

    int getDuration();

    int getPausePosition();

    int getPlayerVersion();

    PlayState getVideoState();

    VideoType getType();

    VideoListener getListener();

    void setListener(VideoListener listener);

    void setControls(VideoControls controls);

    void setControlsLocked(boolean lock);

    void toggleControls();

    void setReporter(PlaybackReporter reporter);

    void setProgressListener(ErrorInfo.Listener listener);

    void setAdInfo(AdInfo2 adInfo);

    void setScaleMode(ScaleMode scaleMode);

    void setVideoSize(int width, int height);

    @Deprecated
    void setAspectSize(int width, int height);

    int getViewWidth();

    int getViewHeight();
}
