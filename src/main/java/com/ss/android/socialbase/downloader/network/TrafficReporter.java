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

    /** The latest speed as a quality class: under 150 kB/s poor, under 550 moderate, under 2000 good. */
    public NetworkQuality getCurrentQuality() {
        double speed = bytesPerSecond;
        if (speed < 0) {
            return NetworkQuality.UNKNOWN;
        } else if (speed < 150 * 1024) {
            return NetworkQuality.POOR;
        } else if (speed < 550 * 1024) {
            return NetworkQuality.MODERATE;
        } else if (speed < 2000 * 1024) {
            return NetworkQuality.GOOD;
        }
        return NetworkQuality.EXCELLENT;
    }
}
