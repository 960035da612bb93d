package com.qq.e.comm.plugin.dynamiclayout;

import android.os.SystemClock;

import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;

/** Times one template step: mark() before it, report() after it sends the event with the milliseconds taken. */
public final class LoadReporter {

    public static final class Marker {
        final long start = SystemClock.elapsedRealtime();

        public long elapsed() {
            return SystemClock.elapsedRealtime() - start;
        }
    }

    public static Marker mark() {
        return new Marker();
    }

    public static void report(int eventId, Marker marker, ReportParams params) {
        ReportManager.report(eventId, params, (int) marker.elapsed());
    }
}
