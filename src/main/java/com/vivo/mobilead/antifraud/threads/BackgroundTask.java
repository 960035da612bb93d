package com.vivo.mobilead.antifraud.threads;

/**
 * A task of the antifraud module. execute() runs it on its handler thread type (at the front of
 * that queue or after a delay, replacing a queued copy of itself if asked), or at once on the
 * caller's thread when it isn't asynchronous.
 */
public abstract class BackgroundTask implements Runnable {

    private final boolean async;
    private final int type;
    private final boolean front;
    private final long delay;
    private final boolean replaceQueued;

    public BackgroundTask(boolean async, int type) {
        this(async, type, false, 0L, false);
    }

    public BackgroundTask(boolean async, int type, boolean front, long delay, boolean replaceQueued) {
        this.async = async;
        this.type = type;
        this.front = front;
        this.delay = delay;
        this.replaceQueued = replaceQueued;
    }

    public void execute() {
        if (async) {
            HandlerThreadManager.getInstance().postTask(this, type, front, delay, replaceQueued);
        } else {
            run();
        }
    }
}
