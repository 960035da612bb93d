package com.bytedance.sdk.openadsdk.core;

import android.os.SystemClock;

/**
 * Told by the activity tracker each time one of the app's activities resumes; it keeps the time
 * (uptime, ms) of the latest resume.
 */
public final class ResumeNotifier {
    private static volatile long lastResumeTime;

    private ResumeNotifier() {
    }

    public static void notifyResume() {
        lastResumeTime = SystemClock.elapsedRealtime();
    }
}
