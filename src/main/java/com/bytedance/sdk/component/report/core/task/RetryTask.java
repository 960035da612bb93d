package com.bytedance.sdk.component.report.core.task;

import com.bytedance.sdk.component.x.f.it.model.CacheItem;

import org.json.JSONObject;

/**
 * A control entry in the dispatcher's queue: asks it to load and send a batch in the given state,
 * with the reason for the log.
 */
public class RetryTask extends CacheItem {
    private int state;
    private String reason;

    public RetryTask() {
        super(null, (JSONObject) null);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
