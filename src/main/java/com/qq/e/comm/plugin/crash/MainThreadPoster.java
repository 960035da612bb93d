package com.qq.e.comm.plugin.crash;

import android.os.Handler;
import android.os.Looper;

/**
 * The handler of the main thread, for work that a crash on the main thread must run there.
 */
public class MainThreadPoster {
    private static volatile Handler handler;

    public static Handler getHandler() {
        if (handler == null) {
            synchronized (MainThreadPoster.class) {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return handler;
    }
}
