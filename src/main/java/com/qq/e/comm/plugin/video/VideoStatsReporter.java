package com.qq.e.comm.plugin.video;

/**
 * The ad videos' playback record that the SDK keeps for the process: whether a video has played
 * and been counted (once), and the last playback error's code.
 */
public class VideoStatsReporter {
    private static final VideoStatsReporter INSTANCE = new VideoStatsReporter();

    private volatile boolean reported;
    private volatile int lastErrorCode;

    public static VideoStatsReporter getInstance() {
        return INSTANCE;
    }

    public boolean isReported() {
        return reported;
    }

    /** Counts a video that has played. */
    public void report() {
        reported = true;
    }

    public void reportError(int code) {
        lastErrorCode = code;
    }
}
