package com.bytedance.sdk.openadsdk.core;

import android.os.Handler;
import android.os.Looper;

/** The one handler of the main looper that the ad SDK posts its callbacks to. */
public final class MainThreadHandler {
    private static volatile Handler handler;

    private MainThreadHandler() {
    }

    public static Handler getHandler() {
        if (handler == null) {
            synchronized (MainThreadHandler.class) {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return handler;
    }
}
