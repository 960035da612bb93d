package com.vivo.mobilead.antifraud.report;

/**
 * Settings the antifraud server hands out: how many seconds the server id request waits for the
 * module to start, and whether the extended device info is collected.
 */
public class CloudConfig {

    private final int maxWaitCount;
    private final boolean extendedMode;

    public CloudConfig(int maxWaitCount, boolean extendedMode) {
        this.maxWaitCount = maxWaitCount;
        this.extendedMode = extendedMode;
    }

    public int getMaxWaitCount() {
        return maxWaitCount;
    }

    public boolean isExtendedMode() {
        return extendedMode;
    }
}
