package com.bytedance.android.metrics;

/**
 * Stand-in for the live SDK's metrics library (not part of this project, served by no registry):
 * where a live-room event came from, by the ad's kind.
 */
public enum EnterFromMerge {
    AD_UNION_EXCITATION, AD_UNION_INSERT, AD_UNION_FEED, AD_UNION_DRAW, NO_VALUE;

    public String lowerName() {
        return name().toLowerCase(java.util.Locale.ROOT);
    }
}
