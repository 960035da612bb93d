package com.ss.android.socialbase.downloader.network;

/**
 * Keeps the latest measured network speed from the traffic monitor's samples.
 */
public class TrafficReporter {
    private static final TrafficReporter INSTANCE = new TrafficReporter();
    private volatile double bytesPerSecond = -1;

    public static TrafficReporter getInstance() {
        return INSTANCE;
    }

    /** A sample of bytes received over a number of milliseconds. */
    public void addSample(long bytes, long millis) {
        if (bytes >= 0 && millis > 0) {
            bytesPerSecond = bytes * 1000.0 / millis;
        }
    }

    /** The latest speed in bytes a second, or -1 before the first sample. */
    public double getBytesPerSecond() {
        return bytesPerSecond;
    }
}
