package com.qq.e.comm.plugin.fs.component.dragclose.countdown;

import com.qq.e.comm.plugin.widget.TagView;

/**
 * The countdown a full-screen ad shows in its tag: each progress update shows the seconds left of
 * getDuration(), and once none are left it shows the idle text and is finished.
 */
public abstract class Countdown {
    protected final TagView tagView;
    protected boolean countdownShown;
    private boolean finished;

    protected Countdown(TagView tagView) {
        this.tagView = tagView;
    }

    public abstract int getDuration();

    protected abstract void showIdle();

    protected abstract void update();

    /** Whole seconds, rounded up, from the played milliseconds to getDuration(). */
    protected int getRemaining(long playedMillis) {
        return (int) ((getDuration() - playedMillis + 999) / 1000);
    }

    public void updateProgress(long playedMillis) {
        if (getRemaining(playedMillis) > 0) {
            countdownShown = true;
            update();
        } else {
            finished = true;
            showIdle();
        }
    }

    public boolean isFinished() {
        return finished;
    }
}
