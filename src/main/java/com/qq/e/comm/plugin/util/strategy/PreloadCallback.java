package com.qq.e.comm.plugin.util.strategy;

/** Told by a tracker how much of its ad's video to preload (fs.action.PreloadManager). */
public interface PreloadCallback {

    /** The tracker's share of the video (0 to 1) that should be preloaded now. */
    void onRequest(PreloadHandler tracker, double ratio);
}
