package com.bytedance.sdk.openadsdk.core.video.nativevideo;

import com.bykv.vk.openvk.component.video.api.controller.VideoController;
import com.bykv.vk.openvk.component.video.api.VideoPlayer;

/** An ad video's player controller as its views and reports see it: position, times, sound and state. */
public interface NativeVideoListener {
    long getPosition();

    void setPosition(long position);

    VideoController getController();

    VideoPlayer getPlayer();

    void setSoundEnabled(boolean soundEnabled);

    void setBufferedPosition(long bufferedPosition);

    boolean isCompleted();

    void setDuration(long duration);

    long getCurrentPlayTime();

    long getTotalDuration();

    boolean isMuted();

    void setMuted(boolean mute);

    boolean isCustomPlayer();

    boolean isLoopEnabled();

    boolean isVideoReady();

    void setVideoReady(boolean ready);

    boolean isSeeking();

    /** Whether the video is on its first play (not replayed). */
    boolean isFirstPlay();

    /** The controller's own state, carried in its state snapshot. */
    int getExtraState();

    /** The controller's own extra time (ms), carried by its play reports. */
    long getExtraTime();
}
