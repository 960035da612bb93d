package com.qq.e.comm.plugin.monitor;

/**
 * Watches an activity's frames while it is in front and counts them by how many frame intervals
 * each took.
 */
interface FrameMonitor {
    void start();

    void stop();

    FrameStats getFrameStats();

    /** Frame counts per bucket of frame intervals. */
    final class FrameStats {
        final int under3Frames;
        final int frames3To8;
        final int frames9To23;
        final int frames24To41;
        final int framesOver41;

        FrameStats(int under3Frames, int frames3To8, int frames9To23, int frames24To41, int framesOver41) {
            this.under3Frames = under3Frames;
            this.frames3To8 = frames3To8;
            this.frames9To23 = frames9To23;
            this.frames24To41 = frames24To41;
            this.framesOver41 = framesOver41;
        }
    }
}
