package com.bytedance.anr.watch;

import android.content.Context;

/**
 * Owns the process's LogWatcher: the first getInstance starts it, and report checks at once for an
 * ANR that is pending.
 */
public final class EventReporter {
    private static volatile EventReporter instance;
    private final LogWatcher watcher;

    private EventReporter(Context context) {
        watcher = new LogWatcher(context.getApplicationContext());
        watcher.start();
    }

    public static synchronized EventReporter getInstance(Context context) {
        if (instance == null) {
            instance = new EventReporter(context);
        }
        return instance;
    }

    public boolean report() {
        return watcher.report(0, null, 1);
    }
}
