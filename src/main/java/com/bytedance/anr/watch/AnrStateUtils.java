package com.bytedance.anr.watch;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;

import com.bytedance.crash.util.MemoryMonitor;

import org.json.JSONObject;

/**
 * The facts of an ANR: the system's not-responding message and the main thread's stack.
 */
final class AnrStateUtils {
    /** The not-responding message the system holds, polled for about the given seconds; null if none. */
    static String getAnrState(Context context, int seconds) {
        ActivityManager.ProcessErrorStateInfo info = MemoryMonitor.getProcessErrorState(context, Math.max(1, seconds * 5));
        return info != null ? info.longMsg : null;
    }

    /** The main thread's current stack, or null when sampling is off. */
    static JSONObject getMainThreadStackJson(boolean sample) throws Exception {
        if (!sample) {
            return null;
        }
        StringBuilder stack = new StringBuilder();
        for (StackTraceElement element : Looper.getMainLooper().getThread().getStackTrace()) {
            stack.append("at ").append(element).append('\n');
        }
        JSONObject json = new JSONObject();
        json.put("main_stack", stack.toString());
        return json;
    }
}
