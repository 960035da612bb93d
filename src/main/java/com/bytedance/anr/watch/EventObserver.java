package com.bytedance.anr.watch;

import android.os.FileObserver;

import java.io.File;

/**
 * Before API 21: watches the system's ANR trace directory and hands each written trace file to the
 * LogWatcher, which then reads it (poll value 200).
 */
class EventObserver extends FileObserver {
    private final LogWatcher watcher;
    private final String dir;

    EventObserver(LogWatcher watcher, String dir, int mask) {
        super(new File(dir), mask);
        this.watcher = watcher;
        this.dir = dir;
    }

    @Override
    public void onEvent(int event, String path) {
        if (path != null) {
            watcher.report(200, dir + path, 0);
        }
    }
}
