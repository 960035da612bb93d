package com.ss.android.socialbase.downloader.constants;

/**
 * The speed limit: the byte budget per second and the length of one time slice.
 */
public class SpeedConstants {
    public static long bytesPerSecond = 1048576L;
    public static long sliceMs = 100L;
}
