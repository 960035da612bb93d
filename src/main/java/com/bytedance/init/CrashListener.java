package com.bytedance.init;

/**
 * Told of each crash or ANR after its report has been handed on.
 */
public interface CrashListener {
    void onCrash(CrashInfo type, String message, Thread thread);
}
