package com.bytedance.sdk.openadsdk.core.status;

/**
 * A network state as reported: whether the network is active, and the detail of its last answer.
 */
public class StatusInfo {
    private final boolean active;
    private final StatusDetail detail;

    public StatusInfo(boolean active, StatusDetail detail) {
        this.active = active;
        this.detail = detail;
    }

    public boolean isActive() {
        return active;
    }

    public StatusDetail getDetail() {
        return detail;
    }
}
