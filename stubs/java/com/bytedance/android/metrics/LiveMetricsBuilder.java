package com.bytedance.android.metrics;

/**
 * Stand-in for the live SDK's metrics library (not part of this project, served by no registry):
 * collects one live-room event's fields.
 */
public class LiveMetricsBuilder {
    private final LiveMetrics metrics = new LiveMetrics();

    public LiveMetricsBuilder roomId(long roomId) {
        metrics.values.put("room_id", roomId);
        return this;
    }

    public LiveMetricsBuilder anchorId(String anchorId) {
        metrics.values.put("anchor_id", anchorId);
        return this;
    }

    public LiveMetricsBuilder requestId(String requestId) {
        metrics.values.put("request_id", requestId);
        return this;
    }

    public LiveMetricsBuilder enterFromMerge(EnterFromMerge enterFromMerge) {
        metrics.values.put("enter_from_merge", enterFromMerge.lowerName());
        return this;
    }

    public LiveMetricsBuilder enterMethod(EnterMethod enterMethod) {
        metrics.values.put("enter_method", enterMethod.lowerName());
        return this;
    }

    public LiveMetricsBuilder actionType(ActionType actionType) {
        metrics.values.put("action_type", actionType.lowerName());
        return this;
    }

    public LiveMetricsBuilder duration(long duration) {
        metrics.values.put("duration", duration);
        return this;
    }

    public LiveMetrics build() {
        return metrics;
    }
}
