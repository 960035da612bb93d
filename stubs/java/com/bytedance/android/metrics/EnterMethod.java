package com.bytedance.android.metrics;

/**
 * Stand-in for the live SDK's metrics library (not part of this project, served by no registry):
 * how a live room was entered.
 */
public enum EnterMethod {
    LIVE_CARD, LIVE_CELL, NO_VALUE;

    public String lowerName() {
        return name().toLowerCase(java.util.Locale.ROOT);
    }
}
