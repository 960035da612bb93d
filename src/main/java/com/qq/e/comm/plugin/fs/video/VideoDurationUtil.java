package com.qq.e.comm.plugin.fs.video;

/**
 * Video play times of full-screen ads.
 */
public class VideoDurationUtil {
    /** What is left to play of a video of durationMs when play starts at startTime seconds. */
    public static long getPlayableDuration(long durationMs, int startTime) {
        return Math.max(0, durationMs - startTime * 1000L);
    }
}
