package com.bytedance.sdk.component.imageloader.net;

/**
 * An image fetch's times (milliseconds): when it started, when the answer came and when its body
 * was read, or when it failed.
 */
public class RequestTiming {
    private long startTime;
    private long responseTime;
    private long endTime;

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setResponseTime(long responseTime) {
        this.responseTime = responseTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
