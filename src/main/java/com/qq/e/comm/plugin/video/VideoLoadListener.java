package com.qq.e.comm.plugin.video;

/**
 * Hears a video's loading while it plays (LoadProgressReporter): each chunk read with its source
 * and speed (false stops the load), a change of the player's state, and the load's end.
 */
public interface VideoLoadListener {
    boolean onLoadProgress(int bytes, LoadSource source, float speed);

    void onStateChanged(int state, int elapsed, int errorCode);

    void onLoadEnd(int reason, int progress);

    /** Where a chunk came from. */
    enum LoadSource {
    }
}
