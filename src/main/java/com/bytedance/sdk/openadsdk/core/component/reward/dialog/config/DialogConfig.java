package com.bytedance.sdk.openadsdk.core.component.reward.dialog.config;

/**
 * The load of a retry ad from the reward dialog: the tag it is asked under and its one-based
 * position among the retries; a load with a position goes to the network, bypassing the cache.
 */
public class DialogConfig {
    private String tag;
    private int position;

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isEnabled() {
        return position > 0;
    }

    public String getName() {
        return tag;
    }

    public int getRetries() {
        return position;
    }
}
