package com.bytedance.android.metrics;

/**
 * Stand-in for the live SDK's metrics library (not part of this project, served by no registry):
 * what the user did.
 */
public enum ActionType {
    CLICK;

    public String lowerName() {
        return name().toLowerCase(java.util.Locale.ROOT);
    }
}
