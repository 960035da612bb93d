package com.bytedance.sdk.openadsdk.core.component.reward.view;

/**
 * The tip under a bottom-strip reward page's video, as its controller asks it: whether it is on,
 * whether it lets the video be skipped, and the countdown text it shows. It is off until the page
 * turns it on; while off the page's skip follows the controller alone.
 */
public class RewardBottomTip {
    private boolean enabled;
    private boolean skippable = true;
    private String text;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled, boolean skippable) {
        this.enabled = enabled;
        this.skippable = skippable;
    }

    public boolean canSkip() {
        return skippable;
    }

    /** The tip's text, at the given play time (ms) and position; done tells the countdown is over. */
    public void update(String text, int playedMillis, int position, boolean done) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
