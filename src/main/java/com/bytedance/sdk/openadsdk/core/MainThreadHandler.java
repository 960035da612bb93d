package com.bytedance.sdk.openadsdk.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

/** The one handler of the main looper that the ad SDK posts its callbacks to. */
public final class MainThreadHandler {
    private static volatile Handler handler;
    /** Set where the user started the app; the session report sends it (its "auto" flag is the opposite) and clears it. */
    public static final AtomicBoolean startFlag = new AtomicBoolean(false);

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
