package com.ss.android.socialbase.downloader.network;

/**
 * How fast the network measured last, in classes.
 */
public enum NetworkQuality {
    POOR, MODERATE, GOOD, EXCELLENT, UNKNOWN
}
