package com.bytedance.adsdk.ugeno.list;

import com.bytedance.sdk.component.widget.recycler.RecyclerView;

/**
 * Follows whether a list is scrolling, as ScrollVisibilityListener reports it.
 */
public class ScrollStateMonitor {
    private boolean scrolling;

    public void onScroll() {
        scrolling = true;
    }

    public void onScrollIdle(RecyclerView recyclerView) {
        scrolling = false;
    }
}
