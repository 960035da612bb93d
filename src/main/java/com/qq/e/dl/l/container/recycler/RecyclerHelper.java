package com.qq.e.dl.l.container.recycler;

import android.view.View;

import com.qq.e.dl.util.MainThreadHandler;

/**
 * Turns a recycler node into a pager that moves on by itself: every interval (its parameter, in
 * milliseconds) the next item comes into view and the node's listener hears the new index; after
 * the last item it starts again from the first. Mode flags are kept for the layout's own modes.
 */
class RecyclerHelper implements Runnable {
    private final RecyclerContainer container;
    private int interval;
    private boolean enabled = true;
    private int modeFlags;
    private int current;

    RecyclerHelper(RecyclerContainer container) {
        this.container = container;
    }

    void setParameter(int interval) {
        this.interval = interval;
        schedule();
    }

    void setEnabled(boolean enabled) {
        this.enabled = enabled;
        schedule();
    }

    void setModeFlags(int modeFlags) {
        this.modeFlags = modeFlags;
    }

    private void schedule() {
        MainThreadHandler.getInstance().removeCallbacks(this);
        if (enabled && interval > 0) {
            MainThreadHandler.getInstance().postDelayed(this, interval);
        }
    }

    @Override
    public void run() {
        RecyclerHostView view = container.getView();
        int count = view == null ? 0 : view.getChildCount();
        if (count > 1) {
            int previous = current;
            current = (current + 1) % count;
            View item = view.getChildAt(current);
            view.scrollTo(item.getLeft(), item.getTop());
            container.onSelected(previous, current);
        }
        schedule();
    }
}
