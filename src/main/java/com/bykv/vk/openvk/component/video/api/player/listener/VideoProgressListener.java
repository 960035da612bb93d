package com.bykv.vk.openvk.component.video.api.player.listener;

/** Hears an ad video's start, pause, resumption and progress (position and duration, ms). */
public interface VideoProgressListener {
    void onVideoAdStartPlay();

    void onVideoAdPaused();

    void onVideoAdContinuePlay();

    void onProgressUpdate(long position, long duration);
}
