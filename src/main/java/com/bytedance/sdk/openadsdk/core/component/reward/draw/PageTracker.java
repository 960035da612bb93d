package com.bytedance.sdk.openadsdk.core.component.reward.draw;

import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;

/**
 * The draw page's page changes (TTBaseVideoActivity.getDpName): the page left (its one-based
 * number), its video's position and whether the user swiped away; a named change goes to the
 * page's event reports.
 */
public class PageTracker {
    private final TTBaseVideoActivity activity;
    private int lastPage;
    private long lastPosition;
    private boolean swiped;

    public PageTracker(TTBaseVideoActivity activity) {
        this.activity = activity;
    }

    public void trackPageChange(boolean active, int page, long position) {
        this.swiped = active;
        this.lastPage = page;
        this.lastPosition = position;
    }

    public void trackPageChange(String event, int page, String value) {
        activity.getEventHandler().reportStatusEvent(event, page, value);
    }

    public int getLastPage() {
        return lastPage;
    }

    public long getLastPosition() {
        return lastPosition;
    }

    public boolean isSwiped() {
        return swiped;
    }
}
