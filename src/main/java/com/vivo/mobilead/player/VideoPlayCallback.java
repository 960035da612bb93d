package com.vivo.mobilead.player;

/**
 * What a player tells about its video: prepared, started, paused, resumed, its progress (ms),
 * buffering, a seek, an error and its end. The H5 page (LightWebView) and the dynamic image's
 * mock video hear it.
 */
public interface VideoPlayCallback {
    void onVideoPrepared();

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoProgress(long currentPosition, long duration);

    void onVideoBufferingStart();

    void onVideoSeek(int position);

    void onVideoError(int what, int extra, String msg);

    void onVideoCompletion();
}
