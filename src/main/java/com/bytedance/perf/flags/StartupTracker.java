package com.bytedance.perf.flags;

import android.content.Context;

import com.bytedance.anr.watch.EventReporter;
import com.bytedance.init.monitor.MainLooperMonitor;

/**
 * Starts the monitors that run for the life of the process: the main looper hook and the ANR
 * watcher.
 */
public final class StartupTracker {
    public static void start(Context context) {
        MainLooperMonitor.getInstance();
        EventReporter.getInstance(context);
    }
}
